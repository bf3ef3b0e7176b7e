package com.evtetec.wdpro.android.mdx.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Preconditions;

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

  /**
   * Inflates the layout, as {@link LayoutInflater#inflate(int, ViewGroup, boolean)}, then replaces
   * every {{token}} in the text of its TextViews with the token's value.
   */
  public final View inflate(int resource, ViewGroup root, boolean attachToRoot) {
    View view = this.inflater.inflate(resource, root, attachToRoot);
    new ViewVisitor(new TextTokenReplacer(this)).visit(view);
    return view;
  }

  /**
   * As {@link #inflate(int, ViewGroup, boolean)}, attaching the layout to root when there is one.
   */
  public final View inflate(int resource, ViewGroup root) {
    return inflate(resource, root, root != null);
  }

  private static final class TextTokenReplacer implements ViewVisitor.VistitorHandler {
    final TemplateLayoutInflater templateLayoutInflater;

    public TextTokenReplacer(TemplateLayoutInflater templateLayoutInflater) {
      this.templateLayoutInflater = templateLayoutInflater;
    }

    @Override
    public void onVist(View view) {
      if (view instanceof TextView) {
        TextView textView = (TextView) view;
        CharSequence textAsCharSequence = textView.getText();
        try {
          Map<String, String> tokens = this.templateLayoutInflater.tokens;

          Preconditions.checkNotNull(textAsCharSequence, "template must not be null");
          Preconditions.checkNotNull(tokens, "tokens must not be null");
          String[] keys = new String[tokens.size()];
          String[] values = new String[tokens.size()];
          int count = 0;
          for (Map.Entry<String, String> entry : tokens.entrySet()) {
            keys[count] = entry.getKey();
            values[count] = entry.getValue();
            count++;
          }

          Preconditions.checkNotNull(textAsCharSequence, "template must not be null");
          Preconditions.checkNotNull(keys, "tokens must not be null");
          Preconditions.checkNotNull(values, "values must not be null");
          Preconditions.checkArgument(keys.length == values.length, "tokens and values must have the same length");
          String text = textAsCharSequence.toString();
          for (int i = 0; i < keys.length; i++) {
            String token = String.format("{{%s}}", keys[i]);
            String value = values[i];
            if (value == null) {
              value = "";
            }
            text = text.replace(token, value);
          }
          textView.setText(text);
        } catch (NullPointerException npe) {
          textView.setText(textAsCharSequence);
        }
      }
    }
  }
}
