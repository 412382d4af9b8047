/*
 * A dialog showing one Televisions record on a TelevisionsCardView, with a text box and actions to
 * share or save the card. Callers store the data with bindTelevisions and then call show(). show()
 * dismisses at once when there is no data; otherwise it binds the card and switches between the
 * bottom share area and the save button. Share passes the typed text and the card's bitmap to
 * ActionListener.onShare, and save passes only the bitmap to onSave.
 */
package app.television.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ansen.shape.AnsenEditText;
import com.app.dialog.SimpleBaseDialogK;
import com.app.model.protocol.bean.Televisions;
import com.app.util.KeyBoardUtils;

import app.extensions.ObjectUtils;
import app.extensions.ViewVisibility;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import z.y.c.television.dialog.TelevisionsCardView;
import z.y.c.televisions.R;

/**
 * 卡片
 */
public final class TelevisionsDialog extends SimpleBaseDialogK {
    
    /**
     * 动作回调
     */
    public interface ActionListener {
        /**
         * 分享
         * @param content 内容
         * @param bitmap 图片
         */
        void onShare(String content, Bitmap bitmap);

        /**
         * 保存
         * @param bitmap 图片
         */
        void onSave(Bitmap bitmap);
    }

    /**
     * May be null; the save and share clicks then skip the callback, though share still clears the
     * text and dismisses.
     */
    public ActionListener listener;

    /**
        
     * 数据
     */
    public Televisions televisions;
    
    /**
     * 电视卡片
     */
    public TelevisionsCardView cardView;
    
    /**
     * 底部显示
     */
    public boolean bottomVisible;
    
    /**
     * 内容输入框
     */
    public AnsenEditText contentEditText;

    /**
     * Kotlin Lazy built from ImageLoaderFactory, so its first value access creates an
     * ImageLoader(-1), and later accesses reuse that one.
     */
    public final Lazy imageLoader;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param listener 动作回调
     */
   public TelevisionsDialog(Context context, ActionListener listener) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.listener = listener;
      // The share area is shown by default until bindTelevisions changes it.
      this.bottomVisible = true;
      this.imageLoader = LazyKt.lazy(ImageLoaderFactory.instance);
   }

    /**
     * 获取内容输入框，未初始化时抛出异常
     *
     * @return 内容输入框
     */
    private AnsenEditText getContentEditText() {
        // Throws UninitializedPropertyAccessException until initView has assigned the field, so
        // share handling is valid only after the layout exists.
        AnsenEditText editText = this.contentEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etContent");
        }
        return editText;
    }

   @Override
   public WindowManager.LayoutParams createLayoutParams() {
      // The base params are reused with full height, and ADJUST_NOTHING keeps the keyboard from
      // resizing the window; a null result from the base is passed through.
      WindowManager.LayoutParams params = super.createLayoutParams();
      WindowManager.LayoutParams result;
      if (params != null) {
         params.height = WindowManager.LayoutParams.MATCH_PARENT;
         params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
         result = params;
      } else {
         result = null;
      }

      return result;
   }

   @Override
   public void initView() {
      super.initView();
      View view = this.findViewById(R.id.televisions_card);
      // Each checkNotNullExpressionValue throws if the layout lacks the id, before the cast.
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.televisions_card)");
      this.cardView = (TelevisionsCardView)view;
        view = findViewById(R.id.edt_input);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.edt_input)");
        this.contentEditText = (AnsenEditText)view;
        // The card is bound here only if data was stored before the views were created; show()
        // binds again in any case.
        if (ObjectUtils.isNotEmpty(this.televisions)) {
            TelevisionsCardView card = this.cardView;
            if (card == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cardView");
            }
            Televisions data = this.televisions;
            Intrinsics.checkNotNull(data);
            card.bindTelevisions(data, data.isNormal());
        }

   }

   @Override
   public int getLayoutId() {
      return R.layout.dialog_televisions_card;
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
   }

   @Override
   public void show() {
      // super.show() runs first so the views exist before the data check and visibility changes.
      super.show();
      if (this.televisions == null) {
         this.dismiss();
      } else {
         // With bottomVisible the save button is INVISIBLE, so it keeps its space; otherwise the
         // whole bottom container is GONE and save is shown.
         if (this.bottomVisible) {
            this.setViewVisibility(R.id.cl_bottom_container, View.VISIBLE);
            this.setViewVisibility(R.id.atv_save, View.INVISIBLE);
         } else {
            this.setViewVisibility(R.id.cl_bottom_container, View.GONE);
            this.setViewVisibility(R.id.atv_save, View.VISIBLE);
         }

            // Binds again on each show, so data given through bindTelevisions after the first
            // display is shown too.
            TelevisionsCardView card = this.cardView;
            if (card != null) {
                if (card == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardView");
                }
                Televisions data = this.televisions;
                Intrinsics.checkNotNull(data);
                card.bindTelevisions(data, data.isNormal());
            }

      }
   }

    /**
     * 获取bitmap
     *
     * @return bitmap
     */
    public final Bitmap captureCardBitmap() {
        // Throws if initView has not yet assigned the card; otherwise it returns the card's
        // current getBitmap() result.
        TelevisionsCardView card = this.cardView;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardView");
        }

        return card != null ? card.getBitmap() : null;
    }

    /**
     * 数据给定
     *
     * @param televisions 数据
     * @param bottomVisible 底部显示
     */
    public final void bindTelevisions(Televisions televisions, boolean bottomVisible) {
        // Only stores the values; they take effect at the next show(), which dismisses if
        // televisions is null.
        this.televisions = televisions;
        this.bottomVisible = bottomVisible;
    }

    @Override
   public void initListener() {
      super.initListener();
        // A tap anywhere on the root container hides the soft keyboard.
        this.setClickListener(R.id.root_container, (Function1<View, Unit>) (new Function1() {
            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                KeyBoardUtils.INSTANCE.closeKeyboard(TelevisionsDialog.this);
            }

            @Override
            public Object invoke(Object view) {
                this.onClick((View) view);
                return Unit.INSTANCE;
            }
        }));
        this.setClickListener(R.id.iv_close, (Function1<View, Unit>) (new Function1() {
            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                TelevisionsDialog.this.dismiss();
            }

            @Override
            public Object invoke(Object view) {
                this.onClick((View) view);
                return Unit.INSTANCE;
            }
        }));
        // Save is wired only if the layout has the view, and it goes through
        // ViewVisibility.setSingleClick rather than setClickListener.
        View saveView = this.findViewById(R.id.atv_save);
        if (saveView != null) {
            ViewVisibility.setSingleClick(saveView, (Function1<View, Unit>) (new Function1() {
                public final void onClick(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    ActionListener listener = TelevisionsDialog.this.listener;
                    if (listener != null) {
                        listener.onSave(TelevisionsDialog.this.captureCardBitmap());
                    }

                }

                @Override
                public Object invoke(Object view) {
                    this.onClick((View) view);
                    return Unit.INSTANCE;
                }
            }));
        }

        this.setClickListener(R.id.atv_share, (Function1<View, Unit>) (new Function1() {
            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Null or empty text becomes "", so onShare never gets null content.
                Editable text = TelevisionsDialog.this.getContentEditText().getText();
                String content;
                if (text != null) {
                    content = text.toString();
                } else {
                    content = null;
                }

                boolean empty;
                if (content != null && content.length() != 0) {
                    empty = false;
                } else {
                    empty = true;
                }

                if (empty) {
                    content = "";
                }

                ActionListener listener = TelevisionsDialog.this.listener;
                if (listener != null) {
                    listener.onShare(content, TelevisionsDialog.this.captureCardBitmap());
                }

                // Clearing the box also fires the TextWatcher below, which resets the counter to
                // "0/100" before the dialog closes.
                TelevisionsDialog.this.getContentEditText().setText("");
                TelevisionsDialog.this.dismiss();
            }

            @Override
            public Object invoke(Object view) {
                this.onClick((View) view);
                return Unit.INSTANCE;
            }
        }));
        EditText editText = (EditText) this.contentEditText;
        // Throws if the input box has not been assigned yet, since the watcher needs it.
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etContent");
        }

        editText.addTextChangedListener((TextWatcher) (new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text;
                if (ObjectUtils.isNotEmpty(s)) {
                    text = String.valueOf(s);
                } else {
                    text = "";
                }

                TextView numView = (TextView) TelevisionsDialog.this.findViewById(R.id.tv_num);
                if (numView != null) {
                    // Shows the current length over a fixed 100, for example "hello" gives
                    // "5/100"; this code displays the count but enforces no limit.
                    numView.setText(text.length() + "/100");
                }

            }
        }));
   }

}
