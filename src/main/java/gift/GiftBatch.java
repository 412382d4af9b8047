package gift;

import k.i.w.i.lantaren.giftview.LantarenGiftView;

/** The default body of the gift panel's dismiss callback: nothing to do. */
public final class GiftBatch {
    private GiftBatch() {
    }

    public static void onGiftPanelHidden(LantarenGiftView.GiftViewCallback callback) {
    }
}
