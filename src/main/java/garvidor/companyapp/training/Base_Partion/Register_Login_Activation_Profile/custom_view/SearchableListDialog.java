/*
 * Builds a dialog fragment that lists countries from the CountryCodes string array resource and
 * lets the user narrow the list with a SearchView. setData turns each "dialCode,REGION" entry into
 * a Country named by its locale display name and dial code, then hands the list to a
 * CountriesAdapter. Each change to the query text goes to the adapter's filter and then to an
 * optional OnSearchTextChanged listener. Tapping a row forwards the Country to the SearchableItem
 * callback and dismisses the dialog. That callback is kept across recreation through the saved
 * instance state.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.custom_view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Country;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class SearchableListDialog extends DialogFragment implements SearchView.OnQueryTextListener,
    SearchView.OnCloseListener {

  private OnSearchTextChanged _onSearchTextChanged;
  /**
   * Receives the chosen country; it must be set before a row is tapped, since handleItemSelected
   * calls it without a null check.
   */
  private SearchableItem _searchableItem;
  private static final String ITEMS = "items";

  private RecyclerView _listViewItems;
  private SearchView _searchView;
  private DialogInterface.OnClickListener _onClickListener;
  private CountriesAdapter listAdapter;
  private String _strTitle, _strPositiveButtonText;

  public void setPositiveButton (String name) {
    _strPositiveButtonText = name;
  }

  public void setPositiveButton (String name, DialogInterface.OnClickListener onClickListener) {
    _strPositiveButtonText = name;
    _onClickListener = onClickListener;
  }

  /**
   * A Locale built with an empty language and a region code gives the country name in the device's
   * default locale, so "GB" reads "United Kingdom" on an English device.
   */
  private String getCountryDisplayName(String value) {
    Locale locale = new Locale("", value);
    String displayName = locale.getDisplayCountry();

    return displayName.trim();
  }

  /**
   * Keeps the resource order and creates one Country per entry, with the raw entry as value and
   * the formatted label as name.
   */
  private List<Country> getList (String[] items) {
    List<Country> names = new ArrayList<Country>();
    ArrayList<String> listItems = new ArrayList<>(Arrays.asList(items));
    for (int i = 0; i < listItems.size(); i++) {
      Country country = new Country();
      country.setValue(listItems.get(i));
      country.setName(getNameCountry(listItems.get(i)));
      names.add(country);
    }

    return names;
  }

  /**
   * For "44, GB" the region part is trimmed to "GB" and the result is "United Kingdom (+44)"; an
   * entry without a comma throws here.
   */
  private String getNameCountry(String item){
    String[] parts = item.split(",");
    String contryCode = parts[0];
    return String.format("%s (+%s)",getCountryDisplayName(parts[1].trim()),contryCode.trim());
  }

  /**
   * Dismisses only after the callback has run, so the receiver sees the selection while the dialog
   * is still showing.
   */
  private void handleItemSelected(Country country,int position) {
    _searchableItem.onSearchableItemClicked(country,position);
    getDialog().dismiss();
  }

  /**
   * The list is stored in the arguments as a Serializable, so the caller must pass a List
   * implementation that is serializable.
   */
  public static SearchableListDialog newInstance (List items) {
    SearchableListDialog multiSelectExpandableFragment = new SearchableListDialog();
    Bundle bundle = new Bundle();
    bundle.putSerializable(ITEMS, (Serializable) items);
    multiSelectExpandableFragment.setArguments(bundle);
    return multiSelectExpandableFragment;
  }

  /**
   * Configures the SearchView against the activity's searchable info, removes its focus and hides
   * the keyboard so the dialog opens without typing.
   */
  private void setData (View view) {
    SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context
        .SEARCH_SERVICE);
    _searchView = view.findViewById(R.id.search);
    _searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    _searchView.setIconifiedByDefault(false);
    _searchView.setOnQueryTextListener(this);
    _searchView.setOnCloseListener(this);
    _searchView.clearFocus();
    // Looks up the framework's internal search text view by resource name so its text colour can
    // be set.
    int searchPlateId = _searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
    TextView searchPlate = _searchView.findViewById(searchPlateId);
    searchPlate.setTextColor(getResources().getColor(R.color.text_primary));
    InputMethodManager mgr =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    mgr.hideSoftInputFromWindow(_searchView.getWindowToken(), 0);

    String[] items = getResources().getStringArray(R.array.CountryCodes);
    _listViewItems = (RecyclerView) view.findViewById(R.id.listItems);
    List<Country> country = getList(items);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    _listViewItems.setLayoutManager(mLayoutManager);
    _listViewItems.setHasFixedSize(true);
    listAdapter = new CountriesAdapter(getActivity(), (selected, position) -> handleItemSelected(selected, position));
    _listViewItems.setAdapter(listAdapter);
    // The adapter is attached before it is filled, and updateList triggers the first full redraw.
    listAdapter.updateList(country);
  }

  @Override
  public boolean onClose() {
    return false;
  }

  @Override
  public void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog (Bundle savedInstanceState) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());

    // Restores the selection callback saved in onSaveInstanceState when the fragment is recreated.
    if (savedInstanceState != null) {
      _searchableItem = (SearchableItem) savedInstanceState.getSerializable("item");
    }

    View rootView = inflater.inflate(R.layout.searchable_list_dialog, null);
    setData(rootView);

    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
    alert.setView(rootView);
    // Built-in texts are used for the button and title when the caller has not set them.
    String positiveButtonText = _strPositiveButtonText != null ? _strPositiveButtonText : "بستن";
    alert.setPositiveButton(positiveButtonText, _onClickListener);
    String title = (_strTitle != null) ? _strTitle : "کشور خود را انتخاب کنید";
    TextView tv = new TextView(getActivity()); tv.setText(title); tv.setGravity(Gravity.RIGHT); tv.setPadding(20, 20, 20, 20); tv.setTextSize(18); tv.setTypeface(Typeface.DEFAULT_BOLD);
    tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), Global.font));
    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary)); alert.setCustomTitle(tv);
    Dialog mDialog = alert.create();
    mDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_background_new));
    // Keeps the keyboard hidden when the dialog window first appears.
    mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    return mDialog;
  }
  
  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // onCreateDialog has already run by this point, so getDialog returns the dialog built there.
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public boolean onQueryTextChange (String newText) {
    // Empty text is sent to the filter as null, which makes publishResults restore the full
    // country list.
    if (TextUtils.isEmpty(newText))
      ((CountriesAdapter) _listViewItems.getAdapter())
          .getFilter().filter(null);
      else
    ((CountriesAdapter) _listViewItems.getAdapter())
        .getFilter().filter(newText);

    // The external listener is told about every change, including an empty query.
    if (_onSearchTextChanged != null) _onSearchTextChanged.onSearchTextChanged(newText);
    return true;
  }

  @Override
  public boolean onQueryTextSubmit (String query) {
    // Clearing focus on submit hides the keyboard, and returning true stops SearchView from
    // launching a search intent.
    _searchView.clearFocus();
    return true;
  }

  @Override
  public void onSaveInstanceState (Bundle outState) {
    outState.putSerializable("item", _searchableItem);
    super.onSaveInstanceState(outState);
  }

  public void setOnSearchTextChangedListener (OnSearchTextChanged onSearchTextChanged) {
    _onSearchTextChanged = onSearchTextChanged;
  }

  public void setOnSearchableItemClickListener (SearchableItem searchableItem) {
    _searchableItem = searchableItem;
  }

  public void setTitle (String strTitle) {
    _strTitle = strTitle;
  }

  /**
   * Extends Serializable so the callback can be written to the saved-state Bundle.
   */
  public interface SearchableItem<T> extends Serializable {
    void onSearchableItemClicked (T item, int position);
  }

  public interface OnSearchTextChanged {
    void onSearchTextChanged (String strText);
  }
}
