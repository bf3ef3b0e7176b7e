package com.evtetec.wdpro.android.mdx.utils;

import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;

import java.util.Map;

public final class TemplateLayoutInflater$1 implements ViewVisitor.VistitorHandler {
  final TemplateLayoutInflater this$0;

  public TemplateLayoutInflater$1(TemplateLayoutInflater inflater) {
    this.this$0 = inflater;
  }

  @Override
  public void onVist(View view) {
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      CharSequence textAsCharSequence = textView.getText();
      try {
        Map<String, String> tokens = this.this$0.tokens;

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
