// Stand-in for the Baidu ad SDK (mobads), an ad service: a template (express) feed ad. render lays out
// its view at the requested size (600x300 when none was given) and reports it. Once the view is on
// screen it is exposed; a tap is a click and a long press opens the dislike window, where the
// viewer picks 不感兴趣.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ExpressResponse {
    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    private final TextView view;
    private final int width;
    private final int height;
    private ExpressInteractionListener interactionListener;
    private ExpressDislikeListener dislikeListener;

    ExpressResponse(Context context, String source, int width, int height) {
        this.width = width > 0 ? width : 600;
        this.height = height > 0 ? height : 300;
        view = new TextView(context);
        view.setText("Baidu template ad for " + source);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionListener.onAdClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dislikeListener != null) {
                    dislikeListener.onDislikeWindowShow();
                    dislikeListener.onDislikeItemClick("不感兴趣");
                    dislikeListener.onDislikeWindowClose();
                }
                return true;
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                interactionListener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The price level in fen. */
    public String getECPMLevel() {
        return "100";
    }

    /** 1 opens a page, 2 downloads an app. */
    public int getAdActionType() {
        return 1;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public View getExpressAdView() {
        return view;
    }

    public boolean isAdAvailable() {
        return true;
    }

    public void render() {
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
        interactionListener.onAdRenderSuccess(view, width, height);
    }
}
