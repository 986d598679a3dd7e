package com.galnoto.astrologytools.clickastro;

/** One action of the title bar's upgrade popup. */
final class SubscriptionItem {
    final int id;
    final String title;

    SubscriptionItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
