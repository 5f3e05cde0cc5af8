package com.zalveza.first.cut.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.MainActivity;
import com.zalveza.first.cut.activity.RegisterActivity;
import com.zalveza.first.cut.activity.UpdateUserProfile;
import com.zalveza.first.cut.adapter.NavDrawerListAdapter;
import com.zalveza.first.cut.model.NavDrawerItem;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.Global;
import com.zalveza.first.cut.utils.MiniMoviesToast;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import java.util.ArrayList;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Remember the position of the selected item.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	/**
	 * Per the design guidelines, you should show the drawer on launch until the
	 * user manually expands it. This shared preference tracks this.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
	/**
	 * Replaced by the host's list in onViewCreated and updateNavigationData; the adapter and
	 * onClick index into it by the position stored in each row's tag.
	 */
	ArrayList<NavDrawerItem> navigationItems;
	private NavDrawerListAdapter mAdapter;
	/**
	 * A pointer to the current callbacks instance (the Activity).
	 */
	private NavigationDrawerCallbacks mCallbacks;
	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListView;
	private View mFragmentContainerView;

	/**
	 * Only restored in onCreate and written back in onSaveInstanceState, so it survives recreation
	 * of the fragment.
	 */
	private int mCurrentSelectedPosition = 0; // set Default initial selection
												// on Navigation drawer
	private boolean mFromSavedInstanceState;
	private boolean mUserLearnedDrawer;
	private View navHeaderView;
	private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener;
	private SharedPreferences mSharedPref;

 	public NavigationDrawerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			// Read in the flag indicating whether or not the user has demonstrated awareness of the
			// drawer. See PREF_USER_LEARNED_DRAWER for details.
			mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(activity)
					.getBoolean(PREF_USER_LEARNED_DRAWER, false);

				// A non-null bundle means the fragment is being recreated. mFromSavedInstanceState
				// then stops setUp from opening the drawer again.
				if (savedInstanceState != null) {
					mCurrentSelectedPosition = savedInstanceState.getInt(
							STATE_SELECTED_POSITION, 0);
					mFromSavedInstanceState = true;
				}


		}
	}

	@Override
	public void updateUi() {

	}

	@Override
	public void updateNetworkChange(NetworkInfo.State state) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mFragmentContainerView = inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);
		// Inflated with no parent because it is attached as a list header in onViewCreated, not to
		// the fragment's container.
		navHeaderView = inflater.inflate(R.layout.nav_header, null, false);
		return mFragmentContainerView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		mDrawerListView = (ListView)
				mFragmentContainerView.findViewById(R.id.list_item);
		// The header is added with isSelectable false, so it takes no selection. Item clicks go
		// through onClick with the position from the view tag, so the header does not shift item
		// positions.
		mDrawerListView.addHeaderView(navHeaderView, null, false);
		if(navHeaderView != null && navHeaderView.findViewById(R.id.iv_profile_update)!= null) {
			navHeaderView.findViewById(R.id.iv_profile_update).setOnClickListener(this);
		}

		navigationItems = new ArrayList<>();
		// The host must be MainActivity. The cast throws otherwise.
		navigationItems=((MainActivity)getActivity()).getNavigationList();
		setNavigationAdapter();
		mSharedPref=Global.getMyApplicationContext().getSharedPreferences("MiniMovies",
				Context.MODE_PRIVATE );

		// Kept in a field because SharedPreferences holds registered listeners only weakly. A
		// listener with no other reference could be collected and stop firing.
		onSharedPreferenceChangeListener= new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				updateUserInfo();
			}
		};
		// Fills the header once now, because the listener fires only on later changes to
		// "MiniMovies".
		updateUserInfo();
		// Paired with the unregister in onDestroyView. Any key change in this preferences file
		// refreshes the header.
		mSharedPref.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);

	}

	/**
	 * An empty or null user name shows the anonymous label. An empty email shows the login prompt
	 * instead of an address. The email view is optional in the header layout.
	 */
	public void updateUserInfo()
	{
		String userName=	SharedPrefrence.getUserName();
		String name=TextUtils.isEmpty(userName)? getString(R.string._anonymous_user):userName;
		if (navHeaderView != null) {
			((TextView)navHeaderView.findViewById(R.id.tv_users_name)).setText(name);
			String userEmail =SharedPrefrence.getUserEmail();
			if(TextUtils.isEmpty(userEmail))
			{
				if(navHeaderView.findViewById(R.id.tv_users_email)!=null) {
					((TextView) navHeaderView.findViewById(R.id.tv_users_email)).setText(R.string.please_login_to_access_all_features);
				}
			}else
			{
				if(navHeaderView.findViewById(R.id.tv_users_email)!=null) {
					((TextView) navHeaderView.findViewById(R.id.tv_users_email)).setText(userEmail);
				}
			}
		}
	}
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Unregisters the listener so preference changes stop updating a header whose view has
		// been destroyed.
		mSharedPref.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
	}
	private void goToUpdateProfile() {
		Intent	i=new Intent(getActivity(),UpdateUserProfile.class);
		i.putExtra("Title",getString(R.string.update_profile));
		startActivity(i);
	}

	/**
	 * requestCode is passed through to startActivityForResult, so onActivityResult must handle the
	 * same value. onClick uses AppSettings.SERVICE_URL.openUpdateProfileReqCode.
	 */
	private void showLoginDialog(final int requestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogStyle);

		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// User clicked OK button
				showLoginActivity(getActivity(), requestCode);

			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// User cancelled the dialog
				dialog.cancel();
			}
		});

		builder.setMessage(getString(R.string.login_required_msg));

		AlertDialog dialog = builder.create();
		// Tapping outside dismisses the dialog without starting login.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void showLoginActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		intent.putExtra("isLoginRequired", true);
		try {

			// Started from the fragment rather than the activity, so the result is delivered to
			// this fragment's onActivityResult.
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case AppSettings.SERVICE_URL.openUpdateProfileReqCode:
				// The login result is judged by whether a token is now stored, not by resultCode.
				// A non-empty token opens the profile; anything else counts as a cancelled login.
				if (!SharedPrefrence.getTokenID().isEmpty()) {
					// redirect to update profile page
					goToUpdateProfile();
				} else {
					MiniMoviesToast.showLongToast(getString(R.string.login_cancel), getContext());
				}
				break;
		}
	}

	private void setNavigationAdapter() {

		mAdapter = new NavDrawerListAdapter(getActivity(), navigationItems, this);
		mDrawerListView.setAdapter(mAdapter);
	}

	/**
	 * False until setUp has supplied the DrawerLayout.
	 */
	public boolean isDrawerOpen() {
		return mDrawerLayout != null
				&& mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout,
			Toolbar toolbar) {
		// Replaces the inflated root with the view found by fragmentId in the activity. openDrawer
		// and isDrawerOpen act on that view.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.abc_list_selector_holo_dark,
				GravityCompat.START);

		// The activity must be an AppCompatActivity with a support action bar set. actionBar is
		// used without a null check.
		ActionBar actionBar = ((AppCompatActivity) getActivity())
				.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), /*
																 * host Activity
																 */
		mDrawerLayout, /* DrawerLayout object */
		toolbar, /* toolbar object to expose drawer's button */
		R.string.app_name, /*
							 * "open drawer" description for accessibility
							 */
		R.string.app_name /* "close drawer" description for accessibility */
		) {
			private boolean mUserLearnedDrawer;

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				getActivity().supportInvalidateOptionsMenu(); // calls
																// onPrepareOptionsMenu()
				((MainActivity)getActivity()).onDrawerOpenClose(false);

			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				((MainActivity)getActivity()).onDrawerOpenClose(true);

				// The first open through this toggle writes the preference, so later launches skip
				// the automatic open in setUp.
				if (!mUserLearnedDrawer) {
					// The user manually opened the drawer; store this flag to prevent auto-showing
					// the navigation drawer automatically in the future.
					mUserLearnedDrawer = true;
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
					// commit writes synchronously, so the flag is on disk before the next launch
					// reads it.
					sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).commit();
				}

				getActivity().supportInvalidateOptionsMenu(); // calls
																// onPrepareOptionsMenu()
			}
		};

		// Auto-opens only on a fresh start for a user who has never opened the drawer. It stays
		// closed after recreation from saved state.
		if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
			mDrawerLayout.openDrawer(mFragmentContainerView);
		}

		// Defer code dependent on restoration of previous instance state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		// setDrawerListener replaces any earlier listener, so only this toggle receives drawer
		// events.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			// Fails fast with a clear message when the host does not implement the callbacks.
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped so the detached activity is not kept reachable through this fragment.
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle, once setUp has installed it, gets the first chance, so the home button opens
		// and closes the drawer before other handling.
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		 if (item.getItemId() == R.id.action_settings)

		{

			Toast.makeText(getActivity(), "Example action.", Toast.LENGTH_SHORT)
					.show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		int id=view.getId();
		if(id==R.id.iv_profile_update){
			if(!SharedPrefrence.getTokenID().isEmpty()){
				// redirect to update profile page
				goToUpdateProfile();
			}
			else {
				showLoginDialog(AppSettings.SERVICE_URL.openUpdateProfileReqCode); // open login with a request code
			}

		}
		else if(id==R.id.ll_mainItem_container){
			// The tag must hold an Integer position within navigationItems. get throws for an
			// index out of range.
			int pos = (int) view.getTag();
			mCallbacks.onNavigationDrawerItemSelected(pos, navigationItems.get(pos));
			mAdapter.lastSelectedItem(pos);
		}
	}

	/**
	 * Callbacks interface that all activities using this fragment must
	 * implement.
	 */
	public interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position,
				NavDrawerItem navDrawerItem);
	}

	/**
	 * Does nothing until onViewCreated has created the adapter. It then re-reads the list from
	 * MainActivity and hands it to the adapter.
	 */
	public void updateNavigationData(){
		if(mAdapter!=null){
			navigationItems=((MainActivity)getActivity()).getNavigationList();
			mAdapter.updateNavigationData(navigationItems);
		}
	}

}
