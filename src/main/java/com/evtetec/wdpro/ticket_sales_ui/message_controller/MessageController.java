package com.evtetec.wdpro.ticket_sales_ui.message_controller;

public interface MessageController {

    /**
     * Named value to pass as dismiss's allowStateLoss argument.
     */
    boolean ALLOW_STATE_LOSS = true;

    /**
     * Listener that will be triggered on positive or negative button click actions.
     */
    interface MessageListener {

        /**
         * On event occur when the positive button is clicked.
         */
        void onPositiveButtonClick();

        /**
         * On event occur when the negative button is clicked.
         */
        void onNegativeButtonClick();

    }


    /**
     * Shows the message.
     */
    void show();

    /**
     * Dismiss the dialog
     */
    void dismiss(final boolean allowStateLoss);


    /**
     * Static helpers only. The constructor throws, so even reflective instantiation fails.
     */
    final class MessageControllerUtil {

        private MessageControllerUtil() {
            throw new UnsupportedOperationException("Not instantiable class.");
        }

        /**
         * Accepts null, so callers can release a controller that was never built.
         */
        public static void dismissMessageController(MessageController messageController, boolean allowStateLoss) {

            if (messageController != null) {
                messageController.dismiss(allowStateLoss);
            }
        }
    }
}
