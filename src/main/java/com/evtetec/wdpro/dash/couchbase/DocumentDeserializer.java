package com.evtetec.wdpro.dash.couchbase;

import java.io.Serializable;
import java.util.List;

/**
 * When trying to parse the json into some other structure of objects,
 * users can implement this interface to do it.
 * 
 */
public interface DocumentDeserializer<T> extends Serializable {

    /**
     * When used by {@link CBResultList}, this method is called for each document that has properties.
     * 
     * @return A parsed list of elements after processing the document.
     */
    List<T> deserialize();

}
