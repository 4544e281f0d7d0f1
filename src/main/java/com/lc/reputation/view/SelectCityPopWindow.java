/*
 * Popup with three linked wheels for choosing a province, a city and a district, filled from the
 * area.plist asset. initView parses the asset into province (the names) and allist (each
 * province's cities with their districts), both indexed the same way, then fills the wheels for
 * the first province through setCityNormal. The wheel listeners cascade: changing the province
 * rebuilds the city and district lists, changing the city rebuilds the districts using
 * province_position, and each records the current names in provinceStr, cityStr and quStr.
 * Confirming passes the selected city name to the DoneCallback set with setOnItem; building and
 * dismissing the popup dim and restore the host activity's window.
 */
package com.lc.reputation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.lc.reputation.R;
import com.lc.reputation.tuple.Tuple;
import com.lc.reputation.tuple.TupleCity;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SelectCityPopWindow extends PopupWindow implements View.OnClickListener {

    private View mView;
    private final Activity mContext;
    private Wheel3DView province_wheel;
    private Wheel3DView city_wheel;
    private Wheel3DView qu_wheel;
    private ArrayList<String> province = new ArrayList<String>();
    private ArrayList<String> city = new ArrayList<String>();
    private ArrayList<String> qu = new ArrayList<String>();
    /**
     * Holds one Tuple per province in plist order: the province name and its list of TupleCity,
     * each holding a city name and its district names. Position i matches province.get(i).
     */
    private ArrayList<Tuple> allist = new ArrayList<Tuple>();
    /**
     * Names currently shown on city_wheel; the list is cleared and refilled in place whenever the
     * province changes.
     */
    private ArrayList<String> citys = new ArrayList<String>();
    /**
     * Index into allist of the province on the province wheel; the city listener reads it to learn
     * which province's cities its index refers to.
     */
    private Integer province_position = 0;
    private CharSequence provinceStr;
    private CharSequence cityStr;
    private CharSequence quStr;
    private StringBuilder selectStr;

    public SelectCityPopWindow(Activity context, ArrayList<String> sites, String title) {
        super(context);
        mContext = context;
        initView(context, sites, title);
    }

    private void initView(final Activity context, ArrayList<String> items, String title) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = LayoutInflater.from(context).inflate(R.layout.pop_city, null);
        TextView citytitle = (TextView) mView.findViewById(R.id.pop_citytitle);
        province_wheel = (Wheel3DView) mView.findViewById(R.id.wheel_province);
        city_wheel = (Wheel3DView) mView.findViewById(R.id.wheel_city);
        qu_wheel = (Wheel3DView) mView.findViewById(R.id.wheel_qu);
        Button btnQuit = (Button) mView.findViewById(R.id.city_certain);
        TextView btnCancle = (TextView) mView.findViewById(R.id.city_cancle);
        selectStr = new StringBuilder();
        if (!StringUtils.isEmpty(title)) {
            citytitle.setText(title);
        }
        // An exception from parsing skips the wheel setup that follows it in this block and is
        // only printed, so the popup is still built.
        try {
            parseAreaPlist();
            province_wheel.setEntries(province);
            setCityNormal(0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (PropertyListFormatException e) {
            e.printStackTrace();
        }
        province_wheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                //省改变，重置市和区

                province_position = newIndex;
                // The city list is rebuilt from the new province and the districts are reset to
                // that province's first city; the get(0) below requires every province in the
                // plist to list at least one city.
                int citynum = allist.get(newIndex).getT2().size();

                citys.clear();
                for (int i = 0; i < citynum; i++) {
                    TupleCity tupleCity = allist.get(newIndex).getT2().get(i);
                    citys.add(tupleCity.getT1());
                }
                city_wheel.setEntries(citys);

                //市改变，重置区
                TupleCity tupleCity = allist.get(province_position).getT2().get(0);
                int zhennum = tupleCity.getT2().size();
                qu.clear();
                for (int i = 0; i < zhennum; i++) {
                    qu.add(tupleCity.getT2().get(i));
                }
                qu_wheel.setEntries(qu);

                // After the rebuild the selection defaults to the first city and the first
                // district, or to empty strings when those lists are empty.
                provinceStr = wheelView.getItem(newIndex);

                if (citys != null && citys.size() > 0) {
                    cityStr = citys.get(0);
                } else {
                    cityStr = "";
                }

                if (qu != null && qu.size() > 0) {
                    quStr = qu.get(0);
                } else {
                    quStr = "";
                }

            }
        });
        city_wheel.setOnWheelChangedListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                //市改变，重置区
                TupleCity tupleCity = allist.get(province_position).getT2().get(newIndex);
                int zhennum = tupleCity.getT2().size();
                qu.clear();
                for (int i = 0; i < zhennum; i++) {
                    qu.add(tupleCity.getT2().get(i));
                }
                qu_wheel.setEntries(qu);

                cityStr = wheelView.getItem(newIndex);
                if (qu.size() > 0) {
                    quStr = qu.get(0);
                } else {
                    quStr = "";
                }

            }
        });

        qu_wheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                quStr = wheelView.getItem(newIndex);
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                backgroundAlpha(context, 1f);
            }
        });
        btnQuit.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The host window is dimmed to half opacity as soon as the popup is built, not when show
        // is called; the dismiss listener restores it to 1.
        backgroundAlpha(context, 0.5f);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Fills the city wheel for province positon and the district wheel for that province's first
     * city, and sets cityStr to the first city, so a confirm without touching the wheels returns
     * the first city of the province.
     */
    private void setCityNormal(int positon) {
        province_position = positon;
        LogUtils.i("plist", "newIndex:" + positon + " size:" + allist.toString());
        int citynum = allist.get(positon).getT2().size();
        LogUtils.i("plist", "citynum:" + citynum);
        citys.clear();
        for (int i = 0; i < citynum; i++) {
            TupleCity tupleCity = allist.get(positon).getT2().get(i);
            LogUtils.i("all", "tupleCity:" + tupleCity.getT1());
            citys.add(tupleCity.getT1());
        }
        city_wheel.setEntries(citys);
        cityStr = citys.get(0);
        TupleCity tupleCity = allist.get(province_position).getT2().get(0);
        int zhennum = tupleCity.getT2().size();
        qu.clear();
        for (int i = 0; i < zhennum; i++) {
            qu.add(tupleCity.getT2().get(i));
        }
        qu_wheel.setEntries(qu);
    }

    /**
     * Changes the alpha of the activity's whole window and sets FLAG_DIM_BEHIND; bgAlpha runs from
     * 0.0 (transparent) to 1.0 (opaque).
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.city_certain) {
            // An empty city name blocks confirmation with a toast and keeps the popup open.
            if (StringUtils.isEmpty(cityStr)) {
                ToastUtils.showShort("\u8bf7\u9009\u62e9\u57ce\u5e02");
                return;
            }
            // Only the city name goes to the callback; the province and district strings are not
            // appended.
            selectStr.append(cityStr);
            if (null != cBack) {
                cBack.clickCallBack(selectStr.toString());
            }
            dismiss();
        }
    }

    DoneCallback cBack;

    public void setOnItem(DoneCallback back) {
        this.cBack = back;
    }

    public void parseAreaPlist() throws IOException, ParserConfigurationException, ParseException, SAXException, PropertyListFormatException {
        // Expects a top-level array of dictionaries, each with a "state" name and a "cities" array
        // whose dictionaries hold a "city" name and an "areas" array of strings; the casts throw
        // ClassCastException if the structure differs. Each call appends to province and allist,
        // so a second call would add every entry again.
        NSArray array = (NSArray) PropertyListParser.parse(mContext.getAssets().open("area.plist"));
        for (int i = 0; i < array.count(); i++) {
            NSDictionary provinceDictionary = (NSDictionary) array.objectAtIndex(i);
            String provinceName = provinceDictionary.objectForKey("state").toJavaObject().toString();
            province.add(provinceName);
            NSArray cityArray = (NSArray) provinceDictionary.objectForKey("cities");
            ArrayList<TupleCity> cities = new ArrayList<>();
            for (int j = 0; j < cityArray.count(); j++) {
                NSDictionary cityDictionary = (NSDictionary) cityArray.objectAtIndex(j);
                String cityName = cityDictionary.objectForKey("city").toJavaObject().toString();
                NSArray areaArray = (NSArray) cityDictionary.objectForKey("areas");
                ArrayList<String> districts = new ArrayList<String>();
                for (int k = 0; k < areaArray.count(); k++) {
                    districts.add(areaArray.objectAtIndex(k).toString());
                }
                cities.add(new TupleCity(cityName, districts));
            }
            allist.add(new Tuple(provinceName, cities));
            TupleCity tuplecity = allist.get(i).getT2().get(0);
        }
    }
}
