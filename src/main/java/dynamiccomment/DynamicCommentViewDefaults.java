package dynamiccomment;

import androidx.fragment.app.Fragment;

/** The shared answers of a comment list view. */
public final class DynamicCommentViewDefaults {
    private DynamicCommentViewDefaults() {
    }

    public static void setLoadingVisibility(DynamicCommentView view, boolean visible, int position) {
        if (visible) view.showProgress();
        else view.hideProgress();
    }

    /** The post is gone: its screen closes. */
    public static void onDynamicDeleted(DynamicCommentView view) {
        if (view instanceof Fragment && ((Fragment) view).getActivity() != null) ((Fragment) view).getActivity().finish();
    }

    public static void showMessage(DynamicCommentView view, String message) {
        view.showToast(message);
    }

    /** A row's like changed: the row redraws. */
    public static void onCommentLikeChanged(DynamicCommentView view, boolean liked, int position) {
        view.updateList(false, position);
    }
}
