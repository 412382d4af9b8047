package com.torviren.livemessage.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

import java.util.Map;

import emoticon.EmoticonHelper;

/**
 * Holds a reusable SpannableStringBuilder, the emoticon map and an EmoticonHelper.
 */
public class LiveMessageView extends AppCompatTextView {

  public EmoticonHelper emoticonHelper;
  public SpannableStringBuilder builder;
  public Map<String, Emoticon> emoticonMap;

  public LiveMessageView(Context context) {
    super(context);
    initState();
  }

  public LiveMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initState();
  }

  public LiveMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initState();
  }

  public final void initState() {
    // A second call clears the builder rather than allocating a new one.
    if (builder != null) {
      builder.clear();
    } else {
      builder = new SpannableStringBuilder();
    }

    if (emoticonMap == null) emoticonMap = EmoticonUtil.getEmoticonMap(getContext());
    if (emoticonHelper == null) emoticonHelper = new EmoticonHelper();
  }
}
