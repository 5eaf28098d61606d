/*
 * Part of the RongCloud IM kit stand-in: the base of its screens, a scrolled list whose rows run()
 * builds again on each change of the conversations while the screen shows.
 */
package io.rong.imkit.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import io.rong.imlib.RongIMClient;

abstract class WatchingFragment extends Fragment implements Runnable {
    LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.watch(this, true);
        run();
    }

    @Override
    public void onPause() {
        RongIMClient.watch(this, false);
        super.onPause();
    }
}
