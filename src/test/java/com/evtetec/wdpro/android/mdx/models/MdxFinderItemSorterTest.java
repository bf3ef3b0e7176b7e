/*
 * Checks that the finder's sorter orders facilities by name while ignoring a leading article,
 * letter case and punctuation, and that it returns a new list without reordering the one it is
 * given. The items are dynamic proxies that answer only with their name, so the result depends on
 * nothing but the sorter and the names.
 */
package com.evtetec.wdpro.android.mdx.models;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.wdpro.facilityui.model.FinderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The finder lists facilities by name as a reader looks them up: a leading article, letter case
 * and punctuation do not count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MdxFinderItemSorterTest {

    @Test
    public void namesSortWithoutLeadingArticlesCaseOrPunctuation() {
        List<FinderItem> items = Arrays.asList(item("Zebra Ride"), item("The Seas"), item("astro Orbiter"),
                item("an Owl Show"), item("Soarin'"), item("Bay Lake"));

        List<FinderItem> sorted = new MdxFinderItemSorter(RuntimeEnvironment.getApplication()).sort(items);

        // Traced keys: "an Owl Show" sorts as owl, "The Seas" as seas and "Soarin'" as soarin, so
        // seas comes before soarin (e before o). "astro Orbiter" keeps its a, since astro is not
        // an article.
        assertEquals(Arrays.asList("astro Orbiter", "Bay Lake", "an Owl Show", "The Seas", "Soarin'", "Zebra Ride"),
                names(sorted));
        // the list given is left as it was
        assertEquals("Zebra Ride", items.get(0).getName());
    }

    private static List<String> names(List<FinderItem> items) {
        List<String> names = new ArrayList<>();
        for (FinderItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Each proxy answers getName and toString with the name and takes its hashCode from it. Equals
     * holds only for the same proxy, so two items with one name stay distinct. Any other method
     * gets false, 0 or null according to its return type, so boolean and double are the only
     * primitive results given a default.
     */
    private static FinderItem item(final String name) {
        return (FinderItem) Proxy.newProxyInstance(FinderItem.class.getClassLoader(), new Class<?>[] {FinderItem.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName":
                            return name;
                        case "toString":
                            return name;
                        case "hashCode":
                            return name.hashCode();
                        case "equals":
                            return proxy == args[0];
                        default:
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) {
                                return false;
                            }
                            return type == double.class ? 0d : null;
                    }
                });
    }
}
