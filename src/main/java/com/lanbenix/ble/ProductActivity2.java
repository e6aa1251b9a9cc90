package com.lanbenix.ble;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenix.ble.bean.ProductBean;
import com.lanbenix.ble.port.DeviceConfig;

/**
 * Product list: "Gravity" opens the V1 screen, "Gravity G1" the V2 screen. It stays under the
 * product screen, so Back returns here.
 */
public class ProductActivity2 extends FragmentActivity {

    private static final ProductBean[] PRODUCTS = new ProductBean[]{
            new ProductBean("Gravity", DeviceConfig.DEVICE_FILTER_NAME[0]),
            new ProductBean("Gravity G1", DeviceConfig.DEVICE_FILTER_NAME_V2[0])};
    private static final int[] ICONS = new int[]{R.drawable.icon_device_gravity, R.drawable.icon_device_gravityg1};
    private static final Class<?>[] SCREENS = new Class<?>[]{ProductDetailActivity.class, ProductDetailActivityV2.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ListView listView = (ListView) findViewById(R.id.main_content);
        listView.setAdapter(new ArrayAdapter<ProductBean>(this, R.layout.product_item, PRODUCTS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.product_item, parent, false);
                ProductBean product = getItem(position);
                ((ImageView) view.findViewById(R.id.iv_device)).setImageResource(ICONS[position]);
                ((TextView) view.findViewById(R.id.product_name)).setText(product.name);
                ((TextView) view.findViewById(R.id.product_descript)).setText(product.descript);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ProductActivity2.this, SCREENS[position]));
            }
        });
    }
}
