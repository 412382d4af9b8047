package com.app.activity;

/** A CoreActivity that the app's screens build on (BaseActivity). */
public class SimpleCoreActivity extends CoreActivity {
    private final java.util.List<androidx.fragment.app.Fragment> resultFragments = new java.util.ArrayList<>();

    /** The fragment gets the results of the screens this activity opens. */
    public void registerActivityResult(androidx.fragment.app.Fragment fragment) {
        if (!resultFragments.contains(fragment)) resultFragments.add(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (androidx.fragment.app.Fragment fragment : resultFragments) {
            if (fragment.isAdded()) fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
