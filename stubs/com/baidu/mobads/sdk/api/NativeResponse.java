// Stand-in for the Baidu ad SDK (mobads), an ad service: a self-render feed ad: its assets, which the
// app lays out itself. Once the registered container is on screen the ad is exposed; a tap on a
// click or creative view is a click.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    public interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }

    private final String source;

    NativeResponse(String source) {
        this.source = source;
    }

    public String getTitle() {
        return "Baidu ad for " + source;
    }

    public String getDesc() {
        return "Served for " + source;
    }

    public String getIconUrl() {
        return "https://mobads.invalid/" + source.replace(' ', '/') + "/icon.png";
    }

    public String getImageUrl() {
        return "https://mobads.invalid/" + source.replace(' ', '/') + "/image.png";
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        };
        for (List<View> views : new List[]{clickViews, creativeViews}) {
            if (views != null) {
                for (View view : views) {
                    view.setOnClickListener(click);
                }
            }
        }
        if (container.isAttachedToWindow()) {
            listener.onADExposed();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
