package com.galnoto.astrologytools.clickastro;

/** On the UI thread: takes the server's answer to the enquiry. */
final class EnquiryDoneRunnable implements Runnable {
    private final SubmitClickListener listener;
    private final String response;

    EnquiryDoneRunnable(SubmitClickListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        listener.done(response);
    }
}
