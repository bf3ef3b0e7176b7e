package com.evtetec.wdpro.android.mdx.utils;

import android.view.LayoutInflater;

import java.util.HashMap;
import java.util.Map;

/**
 * Basic templater that can replace tokens in {@link android.widget.TextView} text
 */
@Deprecated
public final class TemplateLayoutInflater {

  public LayoutInflater inflater;

  Map<String,String> tokens;

  /**
   * @param inflater to be decorated
   * @param tokens to replace
   */
  private TemplateLayoutInflater(LayoutInflater inflater, Map<String,String> tokens) {
    this.inflater = inflater;
    this.tokens = tokens;
  }

  /**
   * Create a new templated layout inflater with an empty tokens map
   * @param inflater to be decorated
   */
  public TemplateLayoutInflater(LayoutInflater inflater) {
    this(inflater, new HashMap<String, String>());
  }

  /**
   * Adds a token to be replaced
   * @param tokenName name of the token to be replaced; ie token in {{tokenName}}
   * @param tokenValue the value of the token
   */
  public final void addToken(String tokenName, String tokenValue) {
    this.tokens.put(tokenName, tokenValue);
  }
}
