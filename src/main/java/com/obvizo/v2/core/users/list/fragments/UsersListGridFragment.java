/*
 * Shows a section's users as a grid, with the same loading, click and map refresh flow as
 * UsersListClassicFragment. Unlike that list, it ignores the per-section margins from Settings and
 * sets a flag on its adapter from the screen width in dp. loadData builds the request from the
 * section or subsection content source and passes this as the DataManager callback. itemsRetrieved
 * lets the base class take the items before the optional map listener sees them.
 */
package com.obvizo.v2.core.users.list.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.users.list.adapters.UsersListGridRecyclerAdapter;
import com.obvizo.v2.core.users.list.adapters.UsersListPagerAdapter;
import com.obvizo.v2.data.Settings;
import com.sophiabusy.icckin.R;

public class UsersListGridFragment extends AbsBaseListFragment{
	
	private UsersListPagerAdapter.UsersListMapListener mListener;
	
	/**
	 * Android uses the no-argument constructor to re-create a fragment; mListener then stays null
	 * and the map refresh is skipped.
	 */
	public UsersListGridFragment(){
		
	}
	
	public UsersListGridFragment(String pSectionId, int pSubsectionIndex, String sortingTarget, UsersListPagerAdapter.UsersListMapListener l){
		super(pSectionId, pSubsectionIndex);
		mListener = l;
		mSortingName = sortingTarget;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootContainer = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);
		
		// Only a bottom margin is set, equal to the floating-button padding dimension; the other
		// three sides are zero for every section.
		setTemplateMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.floatingbutton_list_bottom_padding), true);
		
		return rootContainer;
	}
	
	@Override
	protected void processOnCellClick(View cell, GBRecyclerViewIndicator viewIndicator, int listPosition) {
		Intent i = NavigationAndDetailsFactory.createUserDetailIntent(mSectionId, getmItemsList(), listPosition, getActivity());
		startActivity(i);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
	}
	
	@Override
	protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
		// The screen's x dimension goes through convertPixelsToDp and is truncated to int; a
		// result of 411 passes the 380 test below and 360 does not.
		int dpWidth = (int) UiUtils.convertPixelsToDp(UiUtils.getScreenDimensions(getContext()).x, getContext());
		return new UsersListGridRecyclerAdapter(context, sectionId, mSortingName, dpWidth > 380);
	}
	
	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container) {
		super.itemsRetrieved(container);
		// Runs after the base class has handled the container, so getmItemsList returns the list
		// the map listener should show.
		if(mListener != null){
			mListener.refreshMapPoints(getmItemsList(), mSubsectionIndex, mSortingName);
		}
	}
	
	@Override
	protected void loadData() {
		GBContentSource contentSource = null;
		// A subsection index of -1 selects the section's own content source; any other index reads
		// that subsection's source.
		if (mSubsectionIndex == -1)
			contentSource = Settings.getGbsettingsSectionsContentsourceObject(mSectionId);
		else
			contentSource = Settings.getGbsettingsSectionsSubsectionsContentsourceObject(mSectionId, mSubsectionIndex);
		if (contentSource.isValid()){
			String request = contentSource.getRequestString();
			// With no valid sort name [SORT] becomes an empty string; [GROUP] below is filled only
			// for subsections and otherwise stays as is.
			request = request.replace("[SORT]", Utils.isStringValid(mSortingName) ? mSortingName : "");
			if (mSubsectionIndex != -1)
				request = request.replace("[GROUP]", Settings.getGbsettingsSectionsSubsectionsIds(mSectionId, mSubsectionIndex));
			// Passing this makes this fragment the callback, so the results come back through
			// itemsRetrieved above.
			DataManager.instance().getItems(this, request, mSectionId, mSubsectionIndex, mSortingName, true, false, true, false, true);
		}
	}
}
