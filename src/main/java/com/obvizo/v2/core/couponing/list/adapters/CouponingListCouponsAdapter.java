/*
 * Adapts a coupon list to an Android list while keeping position 0 for a header row. getCount adds
 * one to the coupon count, getItem shifts positions down by one, and getItemViewType gives
 * position 0 type 0 and every other position type 1. getView returns the recycled view unchanged.
 */
package com.obvizo.v2.core.couponing.list.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.core.data.models.couponing.GBCoupon;

import java.util.List;

/**
 * Couponing list adapter
 */
public class CouponingListCouponsAdapter extends BaseAdapter
{

	public static enum CouponingListType {
		TEMPLATE_VISUAL,
		TEMPLATE_CLASSIC,
		UNKNOWN;
	}
	
	private List<GBCoupon>		mListCoupons  ;

	public CouponingListCouponsAdapter(List<GBCoupon> listCoupons) {
		mListCoupons = listCoupons;
	}

	public int getCount() {
		if(mListCoupons != null && !mListCoupons.isEmpty()){
            return mListCoupons.size() +1 ;
		}
		
		// A null or empty list gives zero rows, so the header never appears on its own.
		return 0 ;
	}

	public GBCoupon getItem(int position) {
        // With the shift, position 1 maps to coupon 0, and position 0 becomes -1, which returns
        // null for the header.
        position = position -1 ;

        return (position < 0 || position >= mListCoupons.size()) ? null : mListCoupons.get(position);
	}

	public long getItemId(int position)
	{
		GBCoupon item  = getItem(position);
		// The header row and any out-of-range position get id 0.
		return  (item != null ? item.getId() : 0);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		return convertView;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		switch(position){
		case 0:
			return 0 ;
			default:
				return 1 ;
		}
	}
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}
}
