/*
 * View contract through which a presenter renders a full address list and removes the rows
 * matching given address ids.
 */
package com.michael.jiayoule.ui.address.select;

import com.michael.jiayoule.api.response.data.AddressListResponseData;
import com.michael.jiayoule.ui.IBaseView;

import java.util.List;
import java.util.Set;

public interface ISelectAddressView  extends IBaseView {

	void showAddressList(List<AddressListResponseData.Address> addressList);
	void removeItems(Set<String> ids);

}
