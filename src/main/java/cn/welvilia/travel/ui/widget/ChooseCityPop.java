/*
 * Shows a full-width popup that lists cities and passes the tapped city's name to a
 * ChooseAreaService through getResultId. The constructor inflates the list layout, binds a
 * ChooseCitAdapter to the given City list and sets up the window. The adapter is kept only as a
 * local, so the list cannot be rebound later through this class. setService must run before a row
 * is tapped, since the click handler calls the service directly. A release outside the pop_layout
 * bounds dismisses the window.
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
import cn.welvilia.travel.bean.City;
import cn.welvilia.travel.interfaces.ChooseAreaService;
import cn.welvilia.travel.ui.adapter.ChooseCitAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityPop extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private ListView listView;
    List<City> data = new ArrayList<>();
    private ChooseAreaService service;

    public ChooseCityPop(Activity context, List<City> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.choose_city_list_layout, null);
        listView = (ListView) view.findViewById(R.id.choose_area_listview);
        ChooseCitAdapter adapter = new ChooseCitAdapter(context);
        listView.setAdapter(adapter);
        adapter.setDatas(data);
        initView();
    }

    public void setService(ChooseAreaService service) {
        this.service = service;
    }

    private void initView() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogBottomAnim);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        // Dismisses on ACTION_UP when x falls left or right of pop_layout, or when y lies below
        // its bottom. All other touches, including those inside, are consumed by returning true.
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
                // position indexes the same list that was handed to the adapter, so it maps
                // straight to a City.
                String cityname = data.get(position).getCity();
                service.getResultId(cityname);
            }
        });
    }

}
