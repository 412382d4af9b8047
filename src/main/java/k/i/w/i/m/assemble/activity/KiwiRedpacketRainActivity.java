package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.TextureView;

import com.app.activity.BaseActivity;
import com.snn.giftrain.R;

import redpacket.RedPacketRenderer;

/** The red-packet rain the router opens (AppRouter): packets fall on a TextureView and each tapped one is counted; it closes when the rain ends. */
public class KiwiRedpacketRainActivity extends BaseActivity {
    public RedPacketRenderer renderer;
    public int tapped;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_redpacket_rain);
        super.onCreateContent(savedInstanceState);
        TextureView textureView = findViewById(R.id.texture_redpacket_rain);
        renderer = new RedPacketRenderer(getResources());
        textureView.setSurfaceTextureListener(renderer);
        textureView.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_DOWN && renderer.tapPacket((int) e.getX(), (int) e.getY()) >= 0) {
                tapped++;
            }
            return true;
        });
        renderer.setListener(new RedPacketRenderer.RenderListener() {
            @Override
            public void setFinished(boolean finished) {
                // The rain has ended: the screen closes.
                runOnUiThread(KiwiRedpacketRainActivity.this::finish);
            }

            @Override
            public void onRenderStart() {
            }
        });
        renderer.start();
    }

    @Override
    protected void onDestroy() {
        renderer.stopRenderer();
        super.onDestroy();
    }
}
