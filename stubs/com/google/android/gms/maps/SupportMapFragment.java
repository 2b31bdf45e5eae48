// Stand-in for play-services-maps (not served by Maven Central): a fragment holding a GoogleMap
// stand-in over an empty view; getMapAsync hands the map over on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View mapView;
    private final GoogleMap map = new GoogleMap(new GoogleMap.Size() {
        @Override
        public int width() {
            return mapView == null ? 0 : mapView.getWidth();
        }

        @Override
        public int height() {
            return mapView == null ? 0 : mapView.getHeight();
        }
    });

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub's view is an empty FrameLayout, so nothing is drawn, unlike the real fragment,
        // which shows the map.
        mapView = new FrameLayout(inflater.getContext());
        return mapView;
    }

    @Override
    public void onDestroyView() {
        mapView = null;
        super.onDestroyView();
    }

    /**
     * This stub posts the callback from any thread without a check, while the real getMapAsync
     * must be called on the main thread and throws otherwise.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }
}
