// Stand-in for Fragmentation (me.yokeyword.fragmentation) ISupportFragment: a fragment told when it becomes visible or invisible.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    void onSupportVisible();

    void onSupportInvisible();
}
