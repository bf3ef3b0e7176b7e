package com.evtetec.wdpro.base_sales_ui_lib.message_controller;

/**
 * This class provides a generic interface to show message and handle user interactions with same.
 */
public abstract interface MessageController {
    /**
     * Value to pass to dismiss when dismissal may happen after the activity state was saved.
     */
    final boolean ALLOW_STATE_LOSS = true;

    void show();
    void dismiss(final boolean isAllowStateLoss);

    final class MessageControllerUtil {
        /**
         * Does nothing when the controller is null, so callers need not check first.
         */
        public static void dismissMessageController(final MessageController messageController,final boolean isAllowStateLoss) {
            if(messageController!=null) {
                messageController.dismiss(isAllowStateLoss);
            }
        }
    }


    public interface MessageListener {
        void onPositiveButtonClick();
        void onNegativeButtonClick();
    }

}
