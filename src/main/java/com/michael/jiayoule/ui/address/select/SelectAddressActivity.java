/*
 * Shows the user's saved addresses as rows in a vertical layout and returns the one the user taps
 * to the calling screen as an activity result. The presenter loads the list and calls back into
 * showAddressList and removeItems. Each row's tag holds the raw address id, while checkedIdSet
 * holds ids as strings, so the two are compared through String.valueOf. Creating or editing an
 * address opens the edit screen for a result, and any return from it reloads the list. Selection
 * and deletion modes reuse the same two controls by swapping their text and click actions.
 */
package com.michael.jiayoule.ui.address.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.AddressListResponseData.Address;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.SelectAddressPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.address.edit.EditAddressActivity;
import com.michael.jiayoule.ui.main.fragment.cart.widget.CustomCheckBox;
import com.michael.jiayoule.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

public class SelectAddressActivity extends ToolBarBaseActivity implements
		ISelectAddressView {

	@InjectView(R.id.createAddressTextView)
	TextView createAddressTextView;
	@InjectView(R.id.addressLayout)
	LinearLayout addressLayout;
	/**
	 * Request code for both the create and the edit launches of the edit screen, checked in
	 * onActivityResult.
	 */
	private final static int REQUEST_CODE = 100;
	private final static int STATUS_DELETION = 100;
	private final static int STATUS_SELECTION = 101;
	public final static String INTENT_PARAMETER_FROM = "from";
	public static final String INTENT_PARAMETER_ADDRESS = "intent_parameter_address";
	public static final String INTENT_PARAMETER_DETAIL_ADDRESS = "intent_parameter_detail_address";
	
	private String from;
	private LayoutInflater inflater;
	/**
	 * Current mode, starting in selection and switched by setSelectionStatus and
	 * setDeletionStatus.
	 */
	private int status = STATUS_SELECTION;
	// 存放选中地址id的set
	private Set<String> checkedIdSet;
	// 存放item里面地址 CheckBox
	private List<CustomCheckBox> checkBoxes = new ArrayList<>();
	// 省市区
	private String detailAddress;

	// 删除选中的地址
	private Action1<Void> deletionActionListener = new Action1<Void>() {

		@Override
		public void call(Void t) {
			// With nothing selected only a hint is shown; otherwise the selected ids go to the
			// presenter, and any exception is printed and shown as a snackbar message.
			try {
				// 选中的set为空
				if (checkedIdSet.size() == 0) {
					getPresenter()
							.getView()
							.showSnackBarError(
									getResources().getString(
											R.string.please_select_deleting_address));
				}
				else {
					getPresenter().deleteAddresses(checkedIdSet);
				}
			} catch (Exception e) {
				e.printStackTrace();
				getPresenter().getView().showSnackBarError(e.getMessage());
			}

		}
	};
	private TextView actionView;
	private Action1<Void> cancelActionListener = new Action1<Void>() {

		@Override
		public void call(Void t) {
			setSelectionStatus();

		}
	};
	// 创建地址
	private Action1<Void> addClickListener = new Action1<Void>() {

		@Override
		public void call(Void t) {
			Intent intent = new Intent(SelectAddressActivity.this,
					EditAddressActivity.class);
			intent.putExtra(EditAddressActivity.INTENT_PARAMETER_TYPE, EditAddressActivity.TYPE_CREATE);
			startActivityForResult(intent, REQUEST_CODE);
		}
	};
	/**
	 * Confirms the checked address: with none checked it shows a hint and stays open, otherwise it
	 * returns the address and detailAddress with RESULT_OK and closes.
	 */
	private Action1 doneActionClickListener = new Action1() {

		@Override
		public void call(Object t) {
			// 获取选中的地址
			Address address = getCheckedAddress();

			if (address == null) {
				showSnackBarError(getResources().getString(
						R.string.please_select_an_address));
			} else {
				try {
					Intent intent = new Intent();
					// 保存选中的地址信息
					intent.putExtra(INTENT_PARAMETER_ADDRESS, address);
					intent.putExtra(INTENT_PARAMETER_DETAIL_ADDRESS, detailAddress);
					setResult(RESULT_OK, intent);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					showSnackBarError(e.getMessage());
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 更新地址后收到的回调
		if (requestCode == REQUEST_CODE) {
			// The list reloads for any result code, so returning from the edit screen without
			// saving also refreshes it.
			getPresenter().loadAddressList();
		}
	}

	/**
	 * 从view of List item里取出显示的地址值
	 */
	private Address getCheckedAddress() {
		// Scans checkBoxes in order and returns the tag of the first checked box, or null when
		// none is checked or the list is empty.
		Address address = null;
		for (CustomCheckBox customCheckBox : checkBoxes) {
			if (customCheckBox.isChecked()) {
				address = (Address) customCheckBox.getTag();
				break;
			}
		}
		return address;

	}

	private void setViewCliCkListener() {
		setThrottleClickListener(createAddressTextView, addClickListener);
	}

	@Override
	protected int getContentViewLayout() {
		return R.layout.select_address;
	}

	@Override
	protected SelectAddressPresenter createPresenter() {
		return new SelectAddressPresenter(this);
	}

	public SelectAddressActivity() {
		// The set is created here because onCreate adds to it before any list is shown.
		checkedIdSet = new HashSet<>();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setToolBarTitle(R.string.select_address);
		// createAddressItem inflates every row with this inflater, so it must be set before any
		// list is shown.
		inflater = getLayoutInflater();

	}
	//设置删除状态
	private void setDeletionStatus() {
		// In deletion mode the create control becomes cancel, which goes back to selection mode,
		// and the action control deletes the selected ids.
		status = STATUS_DELETION;
		createAddressTextView.setText(R.string.cancel);
		setThrottleClickListener(createAddressTextView, cancelActionListener);
		actionView.setText(R.string.delete);
		setThrottleClickListener(actionView, deletionActionListener);
	}
	//设置选择地址状态
	private void setSelectionStatus() {
		// Attaches the create and done actions in place of the cancel and delete actions set by
		// setDeletionStatus.
		status = STATUS_SELECTION;
		actionView.setText(R.string.done);
		createAddressTextView.setText(R.string.create_new_address);
		setThrottleClickListener(createAddressTextView, addClickListener);
		setThrottleClickListener(actionView, doneActionClickListener);

	}
	/**
	 * 记住页面传来的数据，再重新加载所有地址
	 */

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A caller-supplied address is preselected: its id goes into checkedIdSet before the list
		// loads, so its row is drawn with the selected mark; for example, id 7 is stored as "7".
		Address address = (Address) getIntent().getSerializableExtra(
				INTENT_PARAMETER_ADDRESS);
		if (address != null) {
			checkedIdSet.add(String.valueOf(address.getAdressId()));
		}
		setViewCliCkListener();
		getPresenter().loadAddressList();
	}

	@Override
	public SelectAddressPresenter getPresenter() {
		return (SelectAddressPresenter) super.getPresenter();
	}

	// 取消CheckBox被选中状态
	private void unCheck(View view) {
		// Expects a row view with a checkBox child and a tag; the box is unchecked and the tag's
		// string form is dropped from checkedIdSet.
		CustomCheckBox checkBox = (CustomCheckBox) view
				.findViewById(R.id.checkBox);
		checkBox.setChecked(false, false);
		checkedIdSet.remove(view.getTag().toString());
	}

	// 选中整个item
	private void check(View view) {
		CustomCheckBox checkBox = (CustomCheckBox) view
				.findViewById(R.id.checkBox);
		checkBox.setChecked(true, false);
		checkedIdSet.add(view.getTag().toString());

	}

	// 所有item的item都设为没选中的状态
	private void unCheckAll() {
		for (CustomCheckBox checkBox : checkBoxes) {
			unCheck(checkBox);
		}
	}

	private View createAddressItem(final Address address) {
		View view = inflater.inflate(R.layout.address_item, addressLayout,
				false);
		TextView nameTextView = (TextView) view
				.findViewById(R.id.nameTextView);
		nameTextView.setText(address.getReceiverName());
		// 设置手机号码
		TextView phoneNumberTextView = (TextView) view
				.findViewById(R.id.phoneNumberTextView);
		phoneNumberTextView.setText(address.getPhoneNumber());
		// 设置省市区
		final String districtString = Utils.convertDistrict(address.getDistrict());
		TextView districtTextView = ((TextView) view
				.findViewById(R.id.districtTextView));
		districtTextView.setText(districtString);
		// 设置详细地址
		TextView addressTextView = ((TextView) view
				.findViewById(R.id.addressTextView));
		addressTextView.setText(address.getDetailedAddress());
		// 设置勾选标记
		if (checkedIdSet.contains(String.valueOf(address.getAdressId()))) {
			view.findViewById(R.id.selectedImageView).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.selectedImageView).setVisibility(View.INVISIBLE);;

		}
		// 设置编辑地址点击事件
		ImageView editBtn = (ImageView) view.findViewById(R.id.editBtn);
		setThrottleClickListener(editBtn,
				new ThrottleClickListener<Address>(address) {

					@Override
					public void onClick(Address address) {
						Intent intent = new Intent(SelectAddressActivity.this,
								EditAddressActivity.class);
						intent.putExtra(EditAddressActivity.INTENT_PARAMETER_TYPE, EditAddressActivity.TYPE_UPDATE);
						intent.putExtra(EditAddressActivity.INTENT_PARAMETER_ADDRESS, address);
						startActivityForResult(intent, REQUEST_CODE);
					}
				});
		// The tag holds the raw id; removeItems and unCheck turn it into a string to match
		// checkedIdSet, so id 42 matches the entry "42".
		view.setTag(address.getAdressId());
		// 点击item直接返回该地址
		setThrottleClickListener(view,
				new ThrottleClickListener<Address>(address) {

					@Override
					public void onClick(Address address) {
						// Tapping a row returns that address at once with its converted district
						// string, without going through the done action.
						detailAddress = districtString;
						try {
							Intent intent = new Intent();

							intent.putExtra(INTENT_PARAMETER_ADDRESS, address);
							intent.putExtra(INTENT_PARAMETER_DETAIL_ADDRESS, detailAddress);
							setResult(RESULT_OK, intent);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
							showSnackBarError(e.getMessage());
						}
					}
				});
		return view;
	}

	/**
	 * 显示所有地址
	 */

	@Override
	public void showAddressList(List<Address> addressList) {
		// Old rows and checkbox references are dropped first, so a reload replaces the list
		// instead of appending to it; an empty list leaves the layout empty.
		addressLayout.removeAllViews();
		checkBoxes.clear();
		for (int i = 0; i < addressList.size(); i++) {
			View itemView = createAddressItem(addressList.get(i));
			addressLayout.addView(itemView);
			// Each row is followed by a separator 1 pixel high, so children alternate row, line,
			// row, line, and removeItems depends on that order.
			View separateLine = new View(this);
			separateLine.setBackgroundColor(getResources().getColor(
					R.color.jiayoule_separate_line_color));
			addressLayout.addView(separateLine, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1));

		}
	}

	/**
	 * 删除选中地址
	 */

	@Override
	public void removeItems(Set ids) {
		// Matching views are collected first and removed afterwards, since removing inside the
		// loop would shift the indices; for example, children [A, line, B, line] with B's id
		// collect indices 2 and 3, leaving [A, line].
		int count = addressLayout.getChildCount();
		List<View> childList = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			View item = addressLayout.getChildAt(i);
			if (ids.contains(String.valueOf(item.getTag()))) {
				childList.add(item);
				// The row's separator follows it.
				childList.add(addressLayout.getChildAt(i + 1));
			}
		}
		for (View item : childList) {
			addressLayout.removeView(item);
		}
		// The selection is emptied once its rows are gone.
		checkedIdSet.clear();
	
	}


}
