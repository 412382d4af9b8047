package gift;

import k.i.w.i.lantaren.giftview.LantarenGiftView;

/** The default body of the gift panel's dismiss callback: nothing to do. */
public final class GiftViewCallbackDefaults {
    private GiftViewCallbackDefaults() {
    }

    public static void onGiftPanelHidden(LantarenGiftView.GiftViewCallback callback) {
    }
}
