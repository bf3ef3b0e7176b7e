/*
 * Builds spoken descriptions for list rows. getContentPositionInSection assembles a title, a
 * position out of a total and item text. setAccessibilityActionForInvitation prepares the friend's
 * name and age text and installs a PositionAccessibilityDelegate, which calls back into
 * getContentPositionInSection whenever the row gains focus.
 */
package com.evtetec.wdpro.family_and_friends_ui.util;

import android.content.Context;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class AccessibilityUtils {

  private static final int FIRST_POSITION = 0;

  /**
   * Supplies a row's position and its group's size for a view type. The delegate asks for both
   * each time focus arrives, so the values reflect the list at that moment.
   */
  public interface AccessibilityPositionAwareProvider {
    int positionInGroup(RecyclerViewType recyclerViewType);

    int sizeGroup(RecyclerViewType recyclerViewType);
  }

  /**
   * Parts come in this order: title, separator, position, the "of" resource string, total,
   * separator, item text. Positions are spoken exactly as passed, so currentPos 2 with total 5
   * reads as 2, of, 5, with no shift from zero-based.
   */
  public static String getContentPositionInSection(Context context, String text, int currentPos, int total, String itemText) {

    ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
    contentDescriptionBuilder.append(text);
    contentDescriptionBuilder.appendWithSeparator(String.valueOf(currentPos));
    contentDescriptionBuilder.append(R.string.accessibility_of_suffix);
    contentDescriptionBuilder.append(String.valueOf(total));
    contentDescriptionBuilder.appendWithSeparator(itemText);

    return contentDescriptionBuilder.builder.toString();
  }

  /**
   * When the invitation row takes accessibility focus, its position among the invitations is
   * announced, followed by the friend's name and age.
   */
  public static void setAccessibilityActionForInvitation(View view, Context context, UIReceivedInvitation invitation,
      AccessibilityPositionAwareProvider provider) {
    UIRegisterFriend friend = invitation.registerFriend;
    ContentDescriptionBuilder friendDescription = new ContentDescriptionBuilder(context);
    friendDescription.append(FriendUtils.getGuestFullNameForAccessibility(context, friend));
    friendDescription.append(FriendUtils.getAgeText(context, friend.age));
    // The invitation itself is the RecyclerViewType that the provider is asked about.
    view.setAccessibilityDelegate(new PositionAccessibilityDelegate(provider, invitation, friendDescription.builder.toString()));
  }
}
