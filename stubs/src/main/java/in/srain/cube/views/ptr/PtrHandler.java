/* Stand-in for the ultra-ptr load-more fork's PtrHandler: what a PtrFrameLayout asks before a pull and tells when one starts. */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** Whether a pull down on the content may start a refresh now. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** Whether a pull up on the content may start a load-more now. */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onRefreshBegin(PtrFrameLayout frame);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
