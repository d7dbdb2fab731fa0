// Stand-in for MagicIndicator's IPagerTitleView: a tab title told how far its page is entering or leaving.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /** Entering: enterPercent 0..1. */
    void a(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** Leaving: leavePercent 0..1. */
    void b(int index, int totalCount, float leavePercent, boolean leftToRight);
}
