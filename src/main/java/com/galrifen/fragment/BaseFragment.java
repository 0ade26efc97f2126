/*
 * Shared base for the app's fragments: a request-parameter map, the host activity cast to
 * BaseActivity, a helper that fills a common title bar, and a toast helper. onCreate must run
 * before subclasses use activity. initTitle expects the given view to contain the title-bar ids it
 * looks up.
 */
package com.galrifen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.HashMap;

/**
 * 所有Fragment的超类
 */
public class BaseFragment extends Fragment {
    /**
     * http请求参数
     */
    protected HashMap<String, String> baseMap=new HashMap<>();
    /**
     * 上下文
     */
    protected BaseActivity activity;
    protected View back;
    protected View add;
    private Toast toast = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not extend BaseActivity.
        activity = (BaseActivity)getActivity();
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    
    /**
     * 加载标题栏
     */
    @SuppressWarnings("unused")
	protected void initTitle(View view,String title,String rightText,int rightResources,int leftResourse) {
        // Kept in fields so subclasses can attach their own click handling after calling this.
        back=view.findViewById(R.id.app_back_click);
        add=view.findViewById(R.id.app_add_click);
        // 右侧的ImageView
        ImageView app_right_iv = (ImageView) view.findViewById(R.id.app_title_iv_right2);
        // 左侧的ImageView
        ImageView app_left_iv = (ImageView) view.findViewById(R.id.app_title_iv_left);
        // 右侧的TextView按钮
        TextView app_right_tv = (TextView) view.findViewById(R.id.app_title_tv_right);
        TextView app_title=(TextView)view.findViewById(R.id.app_title);
        // A null title leaves whatever text the layout already holds.
        if(title!=null){
            app_title.setText(title);
        }
        // Only the empty string hides the right text button; any other value is shown as its text.
        if("".equals(rightText)){
            app_right_tv.setVisibility(View.GONE);
        }else{
            app_right_tv.setText(rightText);
        }
  
        // Zero means "no image"; INVISIBLE keeps the icon's space so the bar layout does not
        // shift.
        if(rightResources!=0){
            app_right_iv.setImageResource(rightResources); 
        }else{
            app_right_iv.setVisibility(View.INVISIBLE);
        }
        // leftResourse is both a flag and an id. 1 shows the layout's default icon, 0 hides it but
        // keeps its space, and any other value is used as a drawable id, e.g. passing R.drawable.x
        // shows x.
        if(leftResourse == 1){
        	app_left_iv.setVisibility(View.VISIBLE);
		}else if(leftResourse == 0){
			app_left_iv.setVisibility(View.INVISIBLE);
		}else{
			app_left_iv.setVisibility(View.VISIBLE);
			app_left_iv.setImageResource(leftResourse);
		}
        
    }
    /**
     * 显示Toast消息
     * @param msg-消息内容
     */
    public void toast(String msg){
        // Null or empty messages are ignored.
        if(msg!=null&&!msg.equals("")){
            // One Toast is reused, so a new message replaces the text of the one on screen instead
            // of queuing behind it.
            if(toast==null){
                toast=Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            }else{
                toast.setText(msg);
            }
            toast.show();
        }
        
    }
    
    
}
