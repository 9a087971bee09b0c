// Stand-in for the BaseQuickAdapter of the BaseRecyclerViewAdapterHelper library, which no reachable
// registry serves: only the type that ItemChildClickListener names, with no members, since none is called.
package com.chad.library.adapter.base;

public class BaseQuickAdapter<T, VH> {
}
