/*
 * Implements MemberInfoView's number-check click listener around a MemberFragment, kept in a final
 * field set once by the constructor.
 */
package com.dorbevio.digeamkit.module.member;

public class NumberCheckClickHandler implements MemberInfoView.NumberCheckClickListener{
    public final MemberFragment fragment;

    public NumberCheckClickHandler(MemberFragment memberFragment) {
        this.fragment = memberFragment;
    }
}
