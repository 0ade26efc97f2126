/* Stand-in for the ultra-ptr load-more fork's PtrDefaultHandler2: a PtrHandler that allows a pull only at the content's ends. */
package in.srain.cube.views.ptr;

import android.view.View;

/** Callers implement onRefreshBegin and onLoadMoreBegin. */
public abstract class PtrDefaultHandler2 implements PtrHandler {

    /** Refresh only when the content cannot scroll further up. */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    /** Load more only when the content cannot scroll further down. */
    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }
}
