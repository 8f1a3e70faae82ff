/*
 * Shows a popup for picking an address in three levels, province, then city, then area. Only one
 * of the three lists is visible at a time, and a tab bar shows the current choice at each level.
 * Choosing a province reloads the cities and clears the city and area. Choosing a city reloads the
 * areas. Choosing an area reports all three values and closes the popup. The selected* fields are
 * shared between showPopup and the click listeners it installs. The adapters and the repository
 * live as long as this object, so province items are loaded once, in init.
 */
package unnamed

import android.view.View
import android.widget.ListView
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.widget.CAddressTabBar

class AddressPickerPopup(private val context: BaseActivity<TransportAddressEditPresenter>) {
    /**
     * Each list is looked up again from the new popup on every showPopup call. Until the first
     * call they are null, so the show* helpers do nothing.
     */
    private var provinceList: ListView? = null
    private var cityList: ListView? = null
    private var areaList: ListView? = null

    /**
     * Seeded from the showPopup arguments and updated by the item listeners, which compare against
     * them so that tapping the current item again is ignored.
     */
    private var selectedProvince: String? = null
    private var selectedCity: String? = null
    private var selectedArea: String? = null

    private val addressRepository = CityDatabaseHelper(context)
    private val provinceAdapter = AddressChooseAdapter(context)
    private val cityAdapter = AddressChooseAdapter(context)
    private val areaAdapter = AddressChooseAdapter(context)

    /**
     * Placeholder shown on a tab whose level has not been chosen yet.
     */
    private val defaultTitle = context.getString(R.string.act_user_setting_address_edit_select)

    init {
        provinceAdapter.setItems(addressRepository.listProvinces())
    }

    /**
     * These three helpers are the only place list visibility changes. They are called when the
     * popup opens and from tab and item clicks.
     */
    private fun showProvinceList() {
        provinceList?.visibility = View.VISIBLE
        cityList?.visibility = View.GONE
        areaList?.visibility = View.GONE
    }

    private fun showCityList() {
        provinceList?.visibility = View.GONE
        cityList?.visibility = View.VISIBLE
        areaList?.visibility = View.GONE
    }

    private fun showAreaList() {
        provinceList?.visibility = View.GONE
        cityList?.visibility = View.GONE
        areaList?.visibility = View.VISIBLE
    }

    fun showPopup(
            parent: View,
            province: String?,
            city: String?,
            area: String?,
            listener: AddressSelectListener
    ) {
        selectedProvince = province
        selectedCity = city
        selectedArea = area

        // A new popup is built on each call, while the adapters and their items carry over from
        // earlier calls.
        val popup = PopupHelper(context, R.layout.popup_window_area)
        popup.findView<View>(R.id.container_close).setOnClickListener { popup.dismiss() }

        val tabBar = popup.findView(R.id.tab_bar_address) as CAddressTabBar
        provinceList = popup.findView(R.id.list_view_province) as ListView
        provinceList?.adapter = provinceAdapter
        provinceAdapter.setSelectedAddress(province)

        cityList = popup.findView(R.id.list_view_city) as ListView
        cityList?.adapter = cityAdapter
        cityAdapter.setSelectedAddress(city)

        areaList = popup.findView(R.id.list_view_area) as ListView
        areaList?.adapter = areaAdapter
        areaAdapter.setSelectedAddress(area)

        // With no province, the picker opens on the province list. Otherwise the given values are
        // restored and the area list is shown first, or the city list if no city is given.
        if (province == null) {
            tabBar.setProvince(defaultTitle)
            showProvinceList()
        } else {
            tabBar.setProvince(province)
            if (city != null) {
                tabBar.setCity(city)
            }
            if (area != null) {
                tabBar.setArea(area)
            }
            // Cities are loaded whenever a province is given, even when the area list is shown
            // first, so going back through the city tab shows the right cities. For example,
            // province P with city C opens on the areas of P and C.
            cityAdapter.setItems(addressRepository.listCities(province))
            if (city != null) {
                areaAdapter.setItems(addressRepository.listAreas(province, city))
                showAreaList()
            } else {
                showCityList()
            }
        }

        popup.show(parent)
        // Tab taps only switch the visible list; they never change a selection.
        tabBar.setOnSelectionListener(object : CAddressTabBar.OnSelectionListener {
            override fun onProvinceSelected() {
                showProvinceList()
            }

            override fun onCitySelected() {
                showCityList()
            }

            override fun onAreaSelected() {
                showAreaList()
            }
        })
        provinceAdapter.setItemClickListener(object : BaseListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val newProvince = provinceAdapter.getItemData(position)
                // A null item, or a tap on the current province, returns early, so the city and
                // area chosen under it are kept.
                if (newProvince == null || newProvince == selectedProvince) {
                    return
                }
                selectedProvince = newProvince

                tabBar.setProvince(newProvince)
                provinceAdapter.setSelectedAddress(newProvince)

                // A new province makes the old city and area invalid, so both tabs go back to the
                // placeholder.
                selectedCity = null
                selectedArea = null
                cityAdapter.setSelectedAddress(null)
                areaAdapter.setSelectedAddress(null)
                tabBar.setCity(defaultTitle)
                tabBar.setArea(defaultTitle)
                cityAdapter.setItems(addressRepository.listCities(newProvince))
                // The list now holds new items, so it is scrolled back to the top.
                cityList?.scrollTo(0, 0)
                showCityList()

            }
        })
        cityAdapter.setItemClickListener(object : BaseListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val newCity = cityAdapter.getItemData(position)
                if (newCity == null || newCity == selectedCity) {
                    return
                }
                selectedCity = newCity
                // Only the area depends on the city, so the province stays as it is.
                selectedArea = null
                areaAdapter.setSelectedAddress(null)

                tabBar.setCity(newCity)
                cityAdapter.setSelectedAddress(newCity)

                tabBar.setArea(defaultTitle)
                // Areas are looked up by province and city together, so this step runs only while
                // a province is set.
                selectedProvince?.let {
                    areaAdapter.setItems(addressRepository.listAreas(it, newCity))
                    areaList?.scrollTo(0, 0)
                    showAreaList()
                }

            }
        })
        areaAdapter.setItemClickListener(object : BaseListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val newArea = areaAdapter.getItemData(position)
                if (newArea == null || newArea == selectedArea) {
                    return
                }

                selectedArea = newArea
                // The listener is called only when province and city are both set, but the popup
                // closes after any newly picked area.
                if (selectedProvince != null && selectedCity != null) {
                    listener.onAddressSelected(selectedProvince!!, selectedCity!!, newArea)
                }
                popup.dismiss()

            }
        })
    }

    /**
     * Receives the final three-level choice once an area is picked.
     */
    interface AddressSelectListener {
        fun onAddressSelected(province: String, city: String, area: String)
    }

}
