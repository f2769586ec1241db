/*
 * Shows one test screen, picking the fragment from the item code in EXTRA_PINGCE_ITEM and building
 * it with the base class's true name. MainActivity and LoginActivity set that code to one of the
 * PC constants before starting this screen.
 */
package com.valrania.secrets.www;

import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.BaobeiFragment;
import com.valrania.secrets.fragment.ChePaiFragment;
import com.valrania.secrets.fragment.ChengRenFragment;
import com.valrania.secrets.fragment.DianHuaFragment;
import com.valrania.secrets.fragment.LiuNianFragment;
import com.valrania.secrets.fragment.LiuRiFragment;
import com.valrania.secrets.fragment.LiuYueFragment;
import com.valrania.secrets.fragment.MenPaiFragment;
import com.valrania.secrets.fragment.ShouJiFragment;

//测试项目主页面，包括所有测试项
public class PingCeActivity extends SingleFragmentActivity {
    
	// 测试项类型，通过 EXTRA_PINGCE_ITEM 传值
	public static final int PCCHENGREN = 1;
	/**
	 * The values are only compared in the switch, so the gaps at 4 and 6 change nothing.
	 */
	public static final int PCCHEPAI = 2;
	public static final int PCMENPAI = 3;
	public static final int PCSHOUJI = 5;
	public static final int PCBAOBEN = 7;
	public static final int PCDIANHUA = 8;
	public static final int PCLIUNIAN = 9;
	public static final int PCLIUYUE = 10;
	public static final int PCLIURI = 11;
	
	public static final String EXTRA_PINGCE_ITEM = "com.valrania.www.pingce_ITEM";
	
	public static final String EXTRA_PINGCEITEM_SELECTITEM = "com.valrania.www.pingce_selectitem";
	/**
	 * Holds the item code last read in createFragment.
	 */
	public int mPingceItem ;
	
	// Extra 关键词
	public static final String EXTRA_KEYWORD_KEYWORD = "com.valrania.www.pingce_item_keyword";
	public static final String EXTRA_ITEM_NAME = "com.valrania.www.pingce_item_name";
	/**
	 * Same key text that LiuPingCeResultActivity reads its selected index from.
	 */
	public static final String EXTRA_KEYWORD_INDEX = "com.valrania.www.pingce_item_index";
	
	@Override
	protected Fragment createFragment() {
		// A missing extra gives 0, which matches no case.
		mPingceItem = getIntent().getIntExtra(EXTRA_PINGCE_ITEM, 0);
		
		Fragment mFragment = null;
		
		// A code other than the nine constants, such as 4 or 6, leaves mFragment null, and that
		// null is what gets returned.
		switch (mPingceItem) {
		case PCCHENGREN:
			mFragment = ChengRenFragment.newInstance(getTrueName());
			break;
			
		case PCCHEPAI:
			mFragment = ChePaiFragment.newInstance(getTrueName());
			break;
			
		case PCMENPAI:
			mFragment = MenPaiFragment.newInstance(getTrueName());
			break;
			
		case PCSHOUJI:
			mFragment = ShouJiFragment.newInstance(getTrueName());
			break;			
			
		case PCBAOBEN:
			mFragment = BaobeiFragment.newInstance(getTrueName());
			break;
			
		case PCDIANHUA:
			mFragment = DianHuaFragment.newInstance(getTrueName());
			break;
			
		case PCLIUNIAN:
			mFragment = LiuNianFragment.newInstance(getTrueName());
			break;
			
		case PCLIUYUE:
			mFragment = LiuYueFragment.newInstance(getTrueName());
			break;
			
		case PCLIURI:
			mFragment = LiuRiFragment.newInstance(getTrueName());
			break;			
		}
		
		return mFragment;
	}

}
