/*
 * Lets the user pick an address by walking down up to three levels of string arrays, then returns
 * the chosen names and the deepest id to the calling activity. One ListView and AddressAdapter are
 * reused for every level: each item click swaps in the next level's array, and boolean flags
 * record which level a click or back press acts on. When a level has no child array, or the third
 * level is picked, showSure hides the list and shows the confirm button, and onSure packs the
 * result. The back key and onBack both step up one level through onExit.
 */
package com.galrifen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrifen.adapter.AddressAdapter;

public class AddresGetActivity extends Activity {


    private static final int ADDRESS_MAX_LENGTH = 60;
    private TextView tv_first_address;
    private TextView tv_second_address;
    private TextView tv_third_address;
    private ListView lv_address;
    private AddressAdapter addressAdapter;
    private LinearLayout ll_listview_address;
    private Button bt_sure_address;
    private String address1;
    private String address2;
    private String address3;
    private String[] provincesAll;
    private String[] cityAlls;
    private Resources res;
    private Context context;
    private String[] countyAlls;
    /**
     * Id of the deepest item picked. showSure sets it and onSure sends it back as "nowCityId".
     */
    private String nowCityId;
    /**
     * isFirstAddress, isSecondAddress and isThirdAddress choose which list level a click or back
     * press acts on. isFourThAddress marks that the confirm view is showing, and onExit only acts
     * on it when the other three are all false, which happens after a third-level pick.
     */
    private boolean isFirstAddress = true;
    private boolean isSecondAddress = false;
    private boolean isThirdAddress = false;
    private boolean isFourThAddress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addres_get);
        res = this.getResources();
        context = this;
        // Each entry is read as "id-name"; the id part names the next level's array, as traced in
        // the click handler.
        provincesAll = res.getStringArray(R.array.province_item);
        initView();
    }

    private void initView() {
        //标题级
        ll_listview_address = (LinearLayout) findViewById(R.id.ll_listview_address);
        tv_first_address = (TextView) findViewById(R.id.tv_first_address);
        tv_second_address = (TextView) findViewById(R.id.tv_second_address);
        tv_third_address = (TextView) findViewById(R.id.tv_third_address);
        //内容级
        lv_address = (ListView) findViewById(R.id.lv_address);
        bt_sure_address = (Button) findViewById(R.id.bt_sure_address);
        addressAdapter = new AddressAdapter(this);
        lv_address.setAdapter(addressAdapter);
        // The list starts on the province level, matching the initial isFirstAddress = true.
        addressAdapter.setAddressData(provincesAll);
        //地址一级
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A province entry such as "12-Name" splits on "-" into id "12" and name "Name".
                // The id builds the resource name "province_item_12", and getIdentifier returns 0
                // when this package has no array of that name.
                if (isFirstAddress) {
                    String s = provincesAll[position];
                    String[] id_address = s.split("-");
                    String id_first = id_address[0];
                    address1 = id_address[1];

                    String en = "province_item_" + id_first;
                    int url = res.getIdentifier(en, "array", context.getPackageName());
                    // A non-zero id means the province has child entries, so they are shown and
                    // level two begins. Otherwise the province itself is the final pick.
                    if (url != 0) {
                        //继续显示
                        cityAlls = res.getStringArray(url);
                        addressAdapter.setAddressData(cityAlls);
                        tv_first_address.setText(address1);
                        tv_first_address.setVisibility(View.VISIBLE);
                        isFirstAddress = false;
                        isSecondAddress = true;
                        isThirdAddress = false;
                    } else {
                        // 就说 弹框 显示 地址 并且确定
                        isFirstAddress = false;
                        // isSecondAddress is set even though no city list is shown, so a back
                        // press runs onExit's second branch, which reloads the provinces and hides
                        // the confirm view.
                        isSecondAddress = true;
                        showSure(id_first, address1);
                    }

                    //地址二级
                } else if (isSecondAddress) {
                    // Same split as level one; the city id looks up an array named
                    // "city_item_<id>" for the next level.
                    String s = cityAlls[position];
                    String[] id_address = s.split("-");
                    String id_second = id_address[0];
                    address2 = id_address[1];


                    String en = "city_item_" + id_second;
                    int url = res.getIdentifier(en, "array", context.getPackageName());
                    if (url != 0) {
                        countyAlls = res.getStringArray(url);
                        addressAdapter.setAddressData(countyAlls);
                        tv_second_address.setText(address2);
                        tv_second_address.setVisibility(View.VISIBLE);
                        isFirstAddress = false;
                        isSecondAddress = false;
                        isThirdAddress = true;
                    } else {
                        // 就说 弹框 显示 地址 并且确定
                        isSecondAddress = false;
                        // Setting isThirdAddress makes a back press from the confirm view reload
                        // cityAlls, the list this pick came from.
                        isThirdAddress = true;
                        showSure(id_second, address1 + address2);
                        Log.i("AddressPicker", "两级 address1...." + address1);
                        Log.i("AddressPicker", "两级 address2...." + address2);
                    }
                    //地址三级
                } else if (isThirdAddress) {
                    // The third level always ends the pick. The address text joins the three names
                    // with no separator, so names A, B and C give "ABC".
                    String s = countyAlls[position];
                    String[] id_address = s.split("-");
                    String id_third = id_address[0];
                    address3 = id_address[1];
                    showSure(id_third, address1 + address2 + address3);
                    // All three level flags are now false and only isFourThAddress from showSure
                    // is true, so the next back press reaches onExit's last branch.
                    isThirdAddress = false;

                }
            }
        });

    }

    /**
     * Takes a View so it can serve as a click handler; it does exactly what the back key does.
     */
    public void onBack(View view) {
        onExit();
    }

    //返回上一级
    private void onExit() {
        // Steps back one level. At the province list it closes the activity without setting a
        // result. At levels two and three it restores the parent list, clears that level's header
        // and hides any confirm view.
        if (isFirstAddress) {
            finish();
        } else if (isSecondAddress) {
            addressAdapter.setAddressData(provincesAll);
            tv_first_address.setText("");
            tv_first_address.setVisibility(View.GONE);
            hideSure();
            isFirstAddress = true;
            isSecondAddress = false;
        } else if (isThirdAddress) {
            addressAdapter.setAddressData(cityAlls);
            tv_second_address.setText("");
            tv_second_address.setVisibility(View.GONE);
            hideSure();
            isFirstAddress = false;
            isSecondAddress = true;
            isThirdAddress = false;
        } else if (isFourThAddress) {
            hideSure();
            if (!isThirdAddress) {
                isFirstAddress = false;
                isSecondAddress = false;
                isThirdAddress = true;
            }
        }
    }


    /**
     * Sends back the confirmed text from tv_third_address, the deepest id, and the three name
     * fields as they stand, under fixed extra keys, then closes with RESULT_OK.
     */
    public void onSure(View view) {
        System.out.println("nowCityId=" + nowCityId);
        String datailAddress = tv_third_address.getText().toString().trim();
        System.out.println("datailAddress=" + datailAddress);
        Intent i = new Intent();
        i.putExtra("datailAddress", datailAddress);
        i.putExtra("nowCityId", nowCityId);

        i.putExtra("address1",address1);
        i.putExtra("address2",address2);
        i.putExtra("address3",address3);
        setResult(RESULT_OK, i);
        finish();
    }


    /**
     * Hides the list and shows the joined address and the confirm button. The id passed in becomes
     * the result id.
     */
    private void showSure(String id, String address) {
        isFourThAddress = true;
        nowCityId = id;
        ll_listview_address.setVisibility(View.GONE);
        tv_third_address.setText(address);
        bt_sure_address.setVisibility(View.VISIBLE);
        Log.i("AddressPicker", "address...." + address);
    }

    /**
     * Undoes showSure. Every onExit branch except the first calls it, so stepping back always
     * brings the list back into view.
     */
    private void hideSure() {
        isFourThAddress = false;
        ll_listview_address.setVisibility(View.VISIBLE);
        tv_third_address.setText("");
        bt_sure_address.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to onExit, so the activity only finishes from the province
        // level.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view tracking through the Baidu statistics SDK. onPageStart here pairs with
        // onPageEnd in onPause under the same page name.
        StatService.onPageStart(this, "AddresGetActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddresGetActivity");
    }
}
