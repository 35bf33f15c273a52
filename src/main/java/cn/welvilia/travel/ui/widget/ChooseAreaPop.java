/*
 * Shows a full-width, bottom-animated popup that lists provinces and reports the tapped one to a
 * ChooseAreaService. The constructor inflates the list layout, binds a ChooseAreaAdapter to the
 * given Province list and then configures the window. setService must be called before the user
 * taps a row, because the click handler calls the service directly. The tapped row's position is
 * used as an index into this class's own list to find the Province. A touch released outside the
 * inner pop_layout closes the window.
 */
package cn.welvilia.travel.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.Province;
import cn.welvilia.travel.interfaces.ChooseAreaService;
import cn.welvilia.travel.ui.adapter.ChooseAreaAdapter;
import cn.welvilia.travel.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaPop extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private ListView listView;
    private ChooseAreaAdapter adapter;
    /**
     * The constructor replaces this with its argument, and the click handler indexes whichever
     * list is held here.
     */
    List<Province> data = new ArrayList<>();
    private ChooseAreaService service;


    public ChooseAreaPop(Activity context, List<Province> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.choose_area_pop_list_layout, null);
        listView = (ListView) view.findViewById(R.id.choose_area_listview);
        adapter = new ChooseAreaAdapter(context);
        listView.setAdapter(adapter);
        adapter.setDatas(data);
        initView(context);
    }

    public void setService(ChooseAreaService service) {
        this.service = service;
    }

    private void initView(Context context) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogBottomAnim);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        // Event coordinates are taken in the content view's space and compared with pop_layout's
        // edges. A release to the left of it, to the right of it or below its bottom dismisses the
        // popup; e.g. with left 0, right 1080 and bottom 600, a release at y 800 closes it.
        // Returning true consumes every touch that reaches the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
                int left = linearLayout.getLeft();
                int right = linearLayout.getRight();
                int bottom = linearLayout.getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (left > x || right < x || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row as chosen in the adapter before its name is inspected.
                adapter.setChoosePotion(position);
                int provinceID = data.get(position).getProvinceID();
                String provinceName = data.get(position).getProvince();
                String name = data.get(position).getProvince();
                L.i("area->> itam province name: " + name);
                // The rules are tried in this order and the first match wins. A name containing 市
                // is passed unchanged with 0, and one containing 台湾 is sent as 台湾市 with 0. A 特别行政区
                // name keeps the text before 特 and adds 市, also with 0; e.g. 香港特别行政区 has 特 at
                // index 2, so it gives 香港市. Any other name is sent unchanged with 1.
                if (name.contains("市")) {
                    L.i("area->> itam province name: " + name);
                    service.chooseCityName(provinceName, provinceID, 0, name);
                } else if (name.contains("台湾")) {
                    service.chooseCityName(provinceName, provinceID, 0, "台湾市");
                } else if (name.contains("特别行政区")) {
                    service.chooseCityName(provinceName,provinceID, 0, name.substring(0,name.indexOf("特"))+"市");
                } else {
                    service.chooseCityName(provinceName, provinceID, 1, name);
                }
            }
        });
    }

    /**
     * Collects each province's display name in list order; an empty list gives an empty result.
     */
    private List<String> getProvinceName(List<Province> data) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getProvince());
        }
        return list;
    }
}
