package com.qx.qgbox.gamepad;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog whose nested popup edits key mappings held in the static mdatasaver table. myhandler,
 * when set, receives message 4 after a confirm while addsub is 1.
 */
public class gpsetupdialog extends AlertDialog  implements View.OnTouchListener,AbstractSpinerAdapter.IOnItemSelectListener {
	
	public static String comKeyFirst="-1";
	public static int length=966;
    /**
     * Slot table shared by every dialog and indexed by a key view's id. Each property value owns
     * blocks of 32 slots, reached as block start plus getposkey(name): 38 for 1, 70 for 2, 102 for
     * 3, 134 and 166 for 4, 198 and 230 for 5, 262 for 6, 294 for 7, 454 and 486 for 13. An empty
     * slot holds property -1, x and y -1 and name "-1".
     */
    public static DataSaver[] mdatasaver=new DataSaver[length];
	
	public static int editPos=-1;
	int addsubcom=0;
	static int addsub=0;
	Button btn_no,btn_yes;
	public static Handler myhandler;
	Context mcontext=null;
	
	/**
	 * Popup that lets the user pick an action for a gamepad key and applies
	 * the chosen mapping to the shared key data.
	 */
	public class setupdialogwindow extends PopupWindow
	 { 
		 private CheckBox mbox;
		 final View mv;
		 private ListView listView;
		 private ListAdapter listAdapter;
		 private Context mContext;
		 private TextView mtextview;
		 private LinearLayout ll_speed;
		 private TextView tv_speed;
		 private TextView title,reverse; 
		 private TextView radius,radius1;
		 private SeekBar spin1,speed_progress;
		 private int propertyLR,propertyABXY,propertyURDL;
         /**
          * Builds the popup for the key whose slot index is mv's id. It picks the option list from
          * the key name, preselects the stored property, and wires the buttons that write the
          * choice into mdatasaver.
          */
         private void init() {
        	 Setupitem strings[]=null;
        	int mid=mv.getId();
		    // The key name, compared case-insensitively, picks one of three option lists. Order
		    // matters, because the click handler, the preselection and the yes button all decode
		    // the choice by position.
		    if(mdatasaver[mid].name.equalsIgnoreCase("L1")||
					mdatasaver[mid].name.equalsIgnoreCase("L2")||
		            mdatasaver[mid].name.equalsIgnoreCase("R1")||
		            mdatasaver[mid].name.equalsIgnoreCase("R2")) {
		        // In this list, positions stand for property 0, 1, 2, 3, 7, 5, 4 and 6. The macro
		        // entry (property 13) is appended last, only when bluetoothdevmanager.maxMacro is
		        // above 0.
		        if(bluetoothdevmanager.maxMacro>0){
		        		strings=new Setupitem[]{
		        			    new Setupitem(mcontext.getString(R.string.op1)), 
		        				new Setupitem(mcontext.getString(R.string.op5)), 
								new Setupitem(mcontext.getString(R.string.op2)), 
								new Setupitem(mcontext.getString(R.string.op6)),
		        			    new Setupitem(mcontext.getString(R.string.op3)), 
								new Setupitem(mcontext.getString(R.string.op4)),
		        				new Setupitem(mcontext.getString(R.string.new_37)), 
								new Setupitem(mcontext.getString(R.string.op53)),
		        				new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip18))
		        			 };
		        }else{
		    		strings=new Setupitem[]{
		        			    new Setupitem(mcontext.getString(R.string.op1)), 
		        				new Setupitem(mcontext.getString(R.string.op5)), 
								new Setupitem(mcontext.getString(R.string.op2)), 
								new Setupitem(mcontext.getString(R.string.op6)),
		        			    new Setupitem(mcontext.getString(R.string.op3)), 
								new Setupitem(mcontext.getString(R.string.op4)),
		        				new Setupitem(mcontext.getString(R.string.new_37)), 
								new Setupitem(mcontext.getString(R.string.op53))
		        			 };
		        }
		        
		    }else if (mdatasaver[mid].name.equalsIgnoreCase("A") ||
		    		mdatasaver[mid].name.equalsIgnoreCase("B") ||
		            mdatasaver[mid].name.equalsIgnoreCase("X") ||
		            mdatasaver[mid].name.equalsIgnoreCase("Y") ||
		            mdatasaver[mid].name.equalsIgnoreCase("L3") ||
		            mdatasaver[mid].name.equalsIgnoreCase("M1") ||
		            mdatasaver[mid].name.equalsIgnoreCase("M3") ||
		            mdatasaver[mid].name.equalsIgnoreCase("R3") ||
		            mdatasaver[mid].name.equalsIgnoreCase("M2") ||
		            mdatasaver[mid].name.equalsIgnoreCase("M4")
		    		) {
		        // In this list, positions stand for property 0, 1, 2, 3, 5, 4 and 6. The macro
		        // entry is last and appears only when maxMacro is above 0.
		        if(bluetoothdevmanager.maxMacro>0){
		        		strings=new Setupitem[]{
		        			    new Setupitem(mcontext.getString(R.string.op1)), 
		        				new Setupitem(mcontext.getString(R.string.op5)), 
								new Setupitem(mcontext.getString(R.string.op2)), 
								new Setupitem(mcontext.getString(R.string.op6)),
								new Setupitem(mcontext.getString(R.string.op4)),
		        				new Setupitem(mcontext.getString(R.string.new_37)), 
		        				new Setupitem(mcontext.getString(R.string.op53)), 
		        				new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip18))
		        			 };
		        }else{
		        		strings=new Setupitem[]{
		        			    new Setupitem(mcontext.getString(R.string.op1)), 
		        				new Setupitem(mcontext.getString(R.string.op5)), 
								new Setupitem(mcontext.getString(R.string.op2)), 
								new Setupitem(mcontext.getString(R.string.op6)),
								new Setupitem(mcontext.getString(R.string.op4)),
		        				new Setupitem(mcontext.getString(R.string.new_37)), 
		        				new Setupitem(mcontext.getString(R.string.op53))
		        			 };
		        }
		        
		    }else if (mdatasaver[mid].name.equalsIgnoreCase("UP") ||
		    		  mdatasaver[mid].name.equalsIgnoreCase("RIGHT") ||
		    		  mdatasaver[mid].name.equalsIgnoreCase("DOWN") ||
		    		  mdatasaver[mid].name.equalsIgnoreCase("LEFT") ) {
		    	// In this list, positions stand for property 0, 5 and 4. The macro entry is last
		    	// and appears only when maxMacro is above 0.
		    	if(bluetoothdevmanager.maxMacro>0){
		    		strings=new Setupitem[]{
		    			    new Setupitem(mcontext.getString(R.string.op1)), 
		    				new Setupitem(mcontext.getString(R.string.op4)), 
		    				new Setupitem(mcontext.getString(R.string.new_37)), 
		    				new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip18))
		    			 };
		    	}else{
		    		strings=new Setupitem[]{
		    			    new Setupitem(mcontext.getString(R.string.op1)), 
		    				new Setupitem(mcontext.getString(R.string.op4)), 
		    				new Setupitem(mcontext.getString(R.string.new_37))
		    			 };
		    	}
		    }else{
		    	// Keys outside the three name groups return here, before any content view or
		    	// buttons are set on the popup.
		    	return;
		    }
		    
		    List<Setupitem> strlist = new ArrayList<Setupitem>();  
		    for (int i = 0,len=strings.length; i < len; i++)  
		        strlist.add(strings[i]);  
		    
		    LayoutInflater inflater = LayoutInflater.from(mContext);  
		    View view = inflater.inflate(R.layout.gppopup_setup2, null);  
		    setContentView(view);  
		      
		    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  
		    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
		    setFocusable(false); //描述此对象是否可以被选择
		       
		    listView = (ListView) view.findViewById(R.id.lv_setup);  
		    final Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
		    Button btn_no = (Button) view.findViewById(R.id.btn_no);
		    Button btn_delete = (Button) view.findViewById(R.id.btn_delete_key); 
		    
		    mtextview=(TextView)view.findViewById(R.id.textView1);
		    title=(TextView)view.findViewById(R.id.titlet);
		    mbox=(CheckBox)view.findViewById(R.id.revers1);
		    reverse=(TextView)view.findViewById(R.id.restext);
		    
		    spin1=(SeekBar)view.findViewById(R.id.progress1);
		    radius=(TextView)view.findViewById(R.id.textViewvalue);
		    radius1=(TextView)view.findViewById(R.id.textViewvalue1);
		    ll_speed = (LinearLayout)view.findViewById(R.id.ll_speed);
		    tv_speed = (TextView)view.findViewById(R.id.tv_speed);
		    speed_progress = (SeekBar)view.findViewById(R.id.speed_progress);
		    
		    // All optional controls start hidden, and the stored property below decides which of
		    // them come back.
		    speed_progress.setVisibility(View.GONE);  
		    ll_speed.setVisibility(View.GONE);
		    mbox.setVisibility(View.GONE);//下面复选框不可见
		    spin1.setVisibility(View.GONE);  
		    reverse.setText(""); 
		    
		    mbox.setText(mcontext.getString(R.string.op40));//复选框文字
		    
		    // The LB, RB, LT and RT titles are used unless deviceVID is "7", which keeps the raw
		    // key name.
		    if(mdatasaver[mv.getId()].name.equalsIgnoreCase("l1") && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
		    	title.setText("LB "+mcontext.getString(R.string.op8));//弹出的窗口上方的标题
		    }else
		    if(mdatasaver[mv.getId()].name.equalsIgnoreCase("r1") && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
		    	title.setText("RB "+mcontext.getString(R.string.op8));//弹出的窗口上方的标题
		    }else
		    if(mdatasaver[mv.getId()].name.equalsIgnoreCase("l2") && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
		    	title.setText("LT "+mcontext.getString(R.string.op8));//弹出的窗口上方的标题
		    }else
		    if(mdatasaver[mv.getId()].name.equalsIgnoreCase("r2") && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
		    	title.setText("RT "+mcontext.getString(R.string.op8));//弹出的窗口上方的标题
		    }else{
		    	title.setText(mdatasaver[mv.getId()].name+" "+mcontext.getString(R.string.op8));//弹出的窗口上方的标题
		    }
	 		
		    btn_yes.setText(mcontext.getString(R.string.sure));//确定
		    // Ids 454 to 485 are first macro slots, so editing one starts with the button reading
		    // setup instead of sure.
		    if( (mid > 453) && (mid < 486)){
		    	btn_yes.setText(mcontext.getString(R.string.setup));
		    }
		    btn_no.setText(mcontext.getString(R.string.cancle)); //取消按钮
		    btn_delete.setText(mcontext.getString(R.string.delete)); //删除按钮
		    
		    listAdapter = new com.qx.qgbox.gamepad.ListAdapter(mContext);  
		    listAdapter.setList(strlist);  
		    listView.setAdapter(listAdapter);  

		    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
		        // cont1 is read once, when the listener is made. The list is set only once, so the
		        // value stays valid.
		        int cont1=listAdapter.getCount();
				@Override  
		        public void onItemClick(AdapterView<?> parent, View itemView,int pos, long id) {  
		 		   mv.getId();
		 			 
		            // Every click first hides all optional controls, so nothing from the previous
		            // choice stays visible before this choice shows its own.
		            listAdapter.select(pos);
		            mbox.setVisibility(View.GONE);//下面复选框不可见
		            reverse.setText(""); 
		            radius.setVisibility(View.GONE);
		            radius1.setVisibility(View.GONE);
		            spin1.setVisibility(View.GONE);
		            speed_progress.setVisibility(View.GONE);
		            ll_speed.setVisibility(View.GONE);
		               
		            if (pos == 0) {
		            	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		            	mtextview.setText(mcontext.getString(R.string.op9));//加载信息
		            }
		         
		            // cont1 tells which of the three lists is shown. Each position then matches
		            // the option the yes button applies for that list.
		            if (cont1 == propertyLR) {
		               if (pos == 1) {
		            	  btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		            	  radius.setVisibility(View.VISIBLE);
		            	  radius1.setVisibility(View.VISIBLE);
		            	  spin1.setVisibility(View.VISIBLE);
			              mtextview.setText(mcontext.getString(R.string.op18));//信息
			              radius.setText(mcontext.getString(R.string.op52));
			              mbox.setVisibility(View.VISIBLE); //置为复选框可见
			              mbox.setChecked(false); //将复选框置为未选中
		                  reverse.setText("");
		              }
		              if (pos == 2) {
		            	  btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		                  mtextview.setText(mcontext.getString(R.string.op10));
		         		  radius.setText(mcontext.getString(R.string.op52));
		         		  mbox.setVisibility(View.VISIBLE); //复选框可见
		         		  radius.setVisibility(View.VISIBLE);
		         		  radius1.setVisibility(View.VISIBLE);
		         		  spin1.setVisibility(View.VISIBLE);
		              	  mbox.setChecked(false); //设置为未选
		              	  reverse.setText("");
		              }
		              if (pos == 3) {
		            	 btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		                 mtextview.setText(mcontext.getString(R.string.op19));
		              }
		              if (pos == 4) {
				            btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
				            mtextview.setText(mcontext.getString(R.string.op15));//加载信息
				      }
		              if (pos == 5) {
			            	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
			            	mtextview.setText(mcontext.getString(R.string.op64));//加载信息
			      }
		              if (pos == 6) {
			            	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
			            	mtextview.setText(mcontext.getString(R.string.op61));//加载信息
			      }	
		              if(pos == 7){
		            	  btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		            	  mtextview.setText(mcontext.getString(R.string.op55));
		            	  speed_progress.setVisibility(View.VISIBLE);  
		            	  ll_speed.setVisibility(View.VISIBLE);
		              }
		              if (pos == 8) {
			           		 btn_yes.setText(mcontext.getString(R.string.setup));
				            mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				      }
			   }else if (cont1 == propertyABXY) {
				   	  if (pos == 1) {
			            	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
				            mtextview.setText(mcontext.getString(R.string.op18));//信息
				            radius.setText(mcontext.getString(R.string.op52));
				            mbox.setVisibility(View.VISIBLE); //置为复选框可见
				            radius.setVisibility(View.VISIBLE);
				            radius1.setVisibility(View.VISIBLE);
				            spin1.setVisibility(View.VISIBLE);
				            mbox.setChecked(false); //将复选框置为未选中
			                reverse.setText(""); 
			           }
			           if (pos == 2) {
			            	 btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
				             mtextview.setText(mcontext.getString(R.string.op10));
				           
				         	 radius.setText(mcontext.getString(R.string.op52));
				         	 mbox.setVisibility(View.VISIBLE); //复选框可见
				          	 radius.setVisibility(View.VISIBLE);
				          	 radius1.setVisibility(View.VISIBLE);
				          	 spin1.setVisibility(View.VISIBLE);
				          	 mbox.setChecked(false); //设置为未选
				          	 reverse.setText("");
			          	}
					       if (pos == 3) {
					            btn_yes.setText(mcontext.getString(R.string.sure));
					            mtextview.setText(mcontext.getString(R.string.op19));
					       }
					       if (pos == 4) {
				                btn_yes.setText(mcontext.getString(R.string.sure));
				                mtextview.setText(mcontext.getString(R.string.op64));//加载信息
				           }
				           if (pos == 5) {
				            	btn_yes.setText(mcontext.getString(R.string.sure));
				            	mtextview.setText(mcontext.getString(R.string.op61));//加载信息
				           }
				           if (pos == 6) {
				            	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
				            	speed_progress.setVisibility(View.VISIBLE);  
				            	ll_speed.setVisibility(View.VISIBLE);
				            	mtextview.setText(mcontext.getString(R.string.op55));//加载信息
				           }
				           if (pos == 7){
				           		btn_yes.setText(mcontext.getString(R.string.setup));
					            mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				           }  
			  }else{
				if(pos==1){
					btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
				    mtextview.setText(mcontext.getString(R.string.op64));//加载信息	
				} 
				if(pos==2){
					btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
			        mtextview.setText(mcontext.getString(R.string.op61));//加载信息
				}
				if(pos==3){
					btn_yes.setText(mcontext.getString(R.string.setup));
		            mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				}
			}
		 }  
		       
		  });
		        
		        
		    //弹框复选框的监听事件
		    mbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		       	@Override
		        public void onCheckedChanged(CompoundButton button,
		               	boolean isChecked) {	
		        	 //true为选中,false为未选中
		        	  if(isChecked){
		        		reverse.setText(mcontext.getString(R.string.op11)); //设置已选
		        	  }else{  
		        		reverse.setText("");
		        	  }
		         }         
		        
		    }); 
			    
		    // This preselects the item that matches the key's stored property. The item index for
		    // a property differs per list, as in the lists above. A property with no branch here,
		    // or property 6 on a direction key, leaves nothing selected.
		    int cont=listAdapter.getCount();
		    int sn=mv.getId();
		      
		    mbox.setVisibility(View.GONE);//复选框不可见
		    reverse.setText("");
		    radius.setVisibility(View.GONE);
		    radius1.setVisibility(View.GONE);
		    spin1.setVisibility(View.GONE);  
		     // An empty slot (property -1) is shown as the first option, the same as property 0.
		     if(mdatasaver[sn].property==0 || mdatasaver[sn].property==-1){
		         btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		    	 Setupitem set=(Setupitem) listAdapter.getItem(0);
		    	 if(set!=null){
		    	   set.setSelected(true);
		    	   mtextview.setText(mcontext.getString(R.string.op9));//设置属性
		    	 }

		    }else if(mdatasaver[sn].property==1){
		    	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		    	  Setupitem set=(Setupitem) listAdapter.getItem(1);
		    	  if(set!=null){
		    	 	   set.setSelected(true);
		    	       mtextview.setText(mcontext.getString(R.string.op18));//信息
				       radius.setText(mcontext.getString(R.string.op52));
					   mbox.setVisibility(View.VISIBLE);//复选框可见
					   radius.setVisibility(View.VISIBLE);
					   radius1.setVisibility(View.VISIBLE);
					   spin1.setVisibility(View.VISIBLE);
					   // Only a reverse of 1 restores the checked box; any other value leaves it
					   // unchecked.
					   if(mdatasaver[sn].reverse==1){
		                 mbox.setChecked(true); //选中 
		                 reverse.setText(mcontext.getString(R.string.op11)); //设置已选
		              }else{
		            	  mbox.setChecked(false); 
			              reverse.setText("");
		              }
					   spin1.setProgress(mdatasaver[sn].radius);
				       radius1.setText(""+mdatasaver[sn].radius);
		    			 
		    	  }
		      }else if(mdatasaver[sn].property==2){
		    	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		        Setupitem set=(Setupitem) listAdapter.getItem(2);
		        if(set!=null){
		          set.setSelected(true);
		          mtextview.setText(mcontext.getString(R.string.op20));
				  radius.setText(mcontext.getString(R.string.op52));
				  mbox.setVisibility(View.VISIBLE);//复选框可见
				  radius.setVisibility(View.VISIBLE);
				  radius1.setVisibility(View.VISIBLE);
				  spin1.setVisibility(View.VISIBLE);
				  if(mdatasaver[sn].reverse==1){
                      mbox.setChecked(true); 
                      reverse.setText(mcontext.getString(R.string.op11)); //设置已选
                    }else{
                       mbox.setChecked(false); //设置为未选
                       reverse.setText("");
                    }
				  spin1.setProgress(mdatasaver[sn].radius);
				  radius1.setText(""+mdatasaver[sn].radius);
		    	 }
		     }else if(mdatasaver[sn].property==3){
		    	 btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		    	 Setupitem set=(Setupitem) listAdapter.getItem(3);
		    	 if(set!=null){
		    	    set.setSelected(true);
		    	    mtextview.setText(mcontext.getString(R.string.op19));
		    	 }
		     }else if(mdatasaver[sn].property==4){
		    	  btn_yes.setText(mcontext.getString(R.string.sure));
		    	 
		    	  if(cont==propertyLR){
		    		  Setupitem set=(Setupitem) listAdapter.getItem(6);
				      if(set!=null){
				      	 set.setSelected(true);
				      	 mtextview.setText(mcontext.getString(R.string.op61));//加载信息	 
				      }
			      }else if(cont==propertyABXY){
		    	     	Setupitem set=(Setupitem) listAdapter.getItem(5);
				     	if(set!=null){
				     	   set.setSelected(true);
				     	   mtextview.setText(mcontext.getString(R.string.op61));//加载信息	 
				     	}
		          }else{
				     	Setupitem set=(Setupitem) listAdapter.getItem(2);
						if(set!=null){
						   set.setSelected(true);
						   mtextview.setText(mcontext.getString(R.string.op61));//加载信息	 
						}
		          }
		     }else if(mdatasaver[sn].property==5){
		    	 btn_yes.setText(mcontext.getString(R.string.sure));
		    	 	 
				 if(cont==propertyLR){
			    	 Setupitem set=(Setupitem) listAdapter.getItem(5);
				     if(set!=null){
				       set.setSelected(true);
				       mtextview.setText(mcontext.getString(R.string.op64));	 
				     }
				  }else if(cont==propertyABXY){
			    	  Setupitem set=(Setupitem) listAdapter.getItem(4);
				      if(set!=null){
				      	 set.setSelected(true);
 				      	 mtextview.setText(mcontext.getString(R.string.op64));	    
 				      }
			   }else{
			    	  Setupitem set=(Setupitem) listAdapter.getItem(1);
				      if(set!=null){
				      	 set.setSelected(true);
				      	 mtextview.setText(mcontext.getString(R.string.op64));	    
				      }
			   }
		     }else if(mdatasaver[sn].property==6){
		    	 btn_yes.setText(mcontext.getString(R.string.sure));		    	 	    	 	 
		    	 if(cont==propertyLR){
		    		 Setupitem set=(Setupitem) listAdapter.getItem(7);
					 if(set!=null){
						set.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);  
					    ll_speed.setVisibility(View.VISIBLE);
					    tv_speed.setText(""+mdatasaver[sn].block);
					    // Stored blocks count from 1 while the seek bar counts from 0. A block of
					    // 3 sets progress 2, which the listener shows as 3. A block of 0 is passed
					    // through as progress 0.
					    if(mdatasaver[sn].block > 0 ){
					    	speed_progress.setProgress(mdatasaver[sn].block-1);
					    }else{
					    	speed_progress.setProgress(mdatasaver[sn].block);
					    }
					    mtextview.setText(mcontext.getString(R.string.op55));
					 }
		    	 }else if(cont==propertyABXY){
		    		 Setupitem set=(Setupitem) listAdapter.getItem(6);
					 if(set!=null){
						set.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);  
				    	ll_speed.setVisibility(View.VISIBLE);
					    mtextview.setText(mcontext.getString(R.string.op55));
					 }
				}
		     }else if(mdatasaver[sn].property==7){
		    	 btn_yes.setText(mcontext.getString(R.string.sure));
		    	 Setupitem set=(Setupitem) listAdapter.getItem(4);
				   if(set!=null){
				      set.setSelected(true);
				      mtextview.setText(mcontext.getString(R.string.op15));	    
				   }
		    }else if(mdatasaver[sn].property==13){
		        btn_yes.setText(mcontext.getString(R.string.setup));
				mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				if(cont==propertyLR){
				    Setupitem set=(Setupitem) listAdapter.getItem(8);
					 if(set!=null){
						set.setSelected(true);
					 }
				}else if(cont==propertyABXY){
			    	 	 Setupitem set=(Setupitem) listAdapter.getItem(7);
					 if(set!=null){
						set.setSelected(true);
						 
					 }
				}else{
				     Setupitem set=(Setupitem) listAdapter.getItem(3);
					 if(set!=null){
						set.setSelected(true);
					 }
				}
		    }
		    
		    speed_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// The shown value is one above the raw progress, so the lowest speed reads 1.
					int value = progress + 1;
					tv_speed.setText(""+value);
				}
			});
		    
		    spin1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// The radius label shows the raw progress. A 0 shown here is saved as 1 on
					// confirm.
					radius1.setText(""+progress);
				}
			});
		     
		    
		    //确定按钮的事件操作
		    btn_yes.setOnClickListener(new View.OnClickListener() {
		        // Applies the selected option in three steps. It writes the target slot or slots
		        // for the new property, then drops the features tied to sn, then empties sn unless
		        // it already lies in the target block.
		        @Override
		        public void onClick(View v) {
		            int sn=mv.getId();
		            int cont=listAdapter.getCount();
				    
					boolean selectv0=false,selectv1=false,selectv2=false,selectv3=false,
							selectv4=false,selectv5=false,selectv6=false,selectv7=false,selectv8=false;
					
					// Items 0 to 2 are read for every list, because the shortest list, the one for
					// direction keys, has three items.
					selectv0=((Setupitem)listAdapter.getItem(0)).isSelected();
	        		selectv1=((Setupitem)listAdapter.getItem(1)).isSelected();
	        		selectv2=((Setupitem)listAdapter.getItem(2)).isSelected();
	        		
	        		// Later items are read only for the longer lists. Item 8 of the L1/L2/R1/R2
	        		// list and item 7 of the ABXY list exist only when
	        		// bluetoothdevmanager.maxMacro is above 0.
	        		if(cont==propertyLR){
	        		 	selectv3=((Setupitem)listAdapter.getItem(3)).isSelected();
	        		 	selectv4=((Setupitem)listAdapter.getItem(4)).isSelected();
	        		 	selectv5=((Setupitem)listAdapter.getItem(5)).isSelected();
	        		 	selectv6=((Setupitem)listAdapter.getItem(6)).isSelected();
	        		 	selectv7=((Setupitem)listAdapter.getItem(7)).isSelected();
	        		 	if(bluetoothdevmanager.maxMacro>0){
	        		 		selectv8=((Setupitem)listAdapter.getItem(8)).isSelected();
	        		 	}
	        		}
	        		if(cont==propertyABXY){
	        		 	selectv3=((Setupitem)listAdapter.getItem(3)).isSelected();
	        		 	selectv4=((Setupitem)listAdapter.getItem(4)).isSelected();
	        		 	selectv5=((Setupitem)listAdapter.getItem(5)).isSelected();
	        		 	selectv6=((Setupitem)listAdapter.getItem(6)).isSelected();
	        		 	if(bluetoothdevmanager.maxMacro>0){
	        		 		selectv7=((Setupitem)listAdapter.getItem(7)).isSelected();
	        		 	}
	        		}
	        		if(cont==propertyLR){
	        		 	if(bluetoothdevmanager.maxMacro>0){
	        		 		selectv3=((Setupitem)listAdapter.getItem(3)).isSelected();
	        		 	}
	        		}
	        		//===============================================
                   if(((cont==propertyLR)&&(selectv8))
	        		||((cont==propertyABXY)&&(selectv7))||((cont==propertyURDL)&&(selectv3))	
	        		){
	        	    	// The macro limit is checked before any slot is touched. When
	        	    	// isMaxMacroKeyNum is true, the toast is shown and nothing in the table
	        	    	// changes.
	        	    	if(isMaxMacroKeyNum(sn)){
	        	    		new ToastDialog(mcontext,mcontext.getString(R.string.gp_setup_dialog_tip25)).show();
		                	return;
		                }
	        	  }
				if(selectv0){
	              if(cont==propertyLR){
	           	   	int pos=getposkey(mdatasaver[sn].name);
	           	   	if(pos!=-1){
            		  // The base slot is rebuilt as property 0 at the edited key's position, and
            		  // its radius, block and reverse drop to 0.
            		  mdatasaver[pos].property=0;
					  mdatasaver[pos].x=mdatasaver[sn].x;
                 	  mdatasaver[pos].y=mdatasaver[sn].y;
                 	  mdatasaver[pos].name=mdatasaver[sn].name;
					  mdatasaver[pos].radius=0;
					  mdatasaver[pos].block=0;
					  mdatasaver[pos].reverse=0;
            	   	} 
           	        //删除操作
				    destroyTanChuangGongNeng(sn);
				    destroyYiJianLiangYong(sn);
				    destroyMacroKey(sn);
				    // This must run before the reset below, which sets sn's property to -1.
				    if(mdatasaver[sn].property==7){
				    cleanAllComView();
				    }
					// Base slots 0 to 37 are never emptied here and only change through pos. Any
					// other key is emptied after its position was copied to slot pos with property
					// 0.
					if(sn>37){
					 mdatasaver[sn].property=-1;
					 mdatasaver[sn].x=-1;
					 mdatasaver[sn].y=-1;
					 mdatasaver[sn].name="-1";
					 mdatasaver[sn].radius=0;
					 mdatasaver[sn].block=0;
					 mdatasaver[sn].reverse=0;
					}
	              }
	              if(cont==propertyABXY){
	        		   int pos=getposkey(mdatasaver[sn].name);//判断 sn的 name是否是ABXY中的一个，如果是就获取该name在ABXY中的下标
	        		   if(pos!=-1){//如果该name确实是ABXY中的一个
	        			   mdatasaver[pos].property=0;
						   mdatasaver[pos].x=mdatasaver[sn].x;
		                   mdatasaver[pos].y=mdatasaver[sn].y;
		                   mdatasaver[pos].name=mdatasaver[sn].name;
						   mdatasaver[pos].radius=0;
						   mdatasaver[pos].block=0;
						   mdatasaver[pos].reverse=0;
	        	   	   } 
				       destroyTanChuangGongNeng(sn);
				       destroyYiJianLiangYong(sn);
				       destroyMacroKey(sn);
				       
					   if(sn>37){
					      mdatasaver[sn].property=-1;
						  mdatasaver[sn].x=-1;
						  mdatasaver[sn].y=-1;
						  mdatasaver[sn].name="-1";
						  mdatasaver[sn].radius=0;
						  mdatasaver[sn].block=0;
						  mdatasaver[sn].reverse=0;
						}
	               }
	              if(cont==propertyURDL){   
	                    int pos=getposkey(mdatasaver[sn].name);
	                    if(pos!=-1){
             		     mdatasaver[pos].property=0;
				         mdatasaver[pos].x=mdatasaver[sn].x;
		                 mdatasaver[pos].y=mdatasaver[sn].y;
		                 mdatasaver[pos].name=mdatasaver[sn].name;
						 mdatasaver[pos].radius=0;
						 mdatasaver[pos].block=0;
						 mdatasaver[pos].reverse=0;
		            	}
              	        destroyTanChuangGongNeng(sn);
				        destroyYiJianLiangYong(sn);
				        destroyMacroKey(sn);
					    if(sn>37){
						  mdatasaver[sn].property=-1;
						  mdatasaver[sn].x=-1;
						  mdatasaver[sn].y=-1;
						  mdatasaver[sn].name="-1";
						  mdatasaver[sn].radius=0;
						  mdatasaver[sn].block=0;
						  mdatasaver[sn].reverse=0;
						}
				    }
             }
			 if(selectv1){
               if(cont==propertyLR){
               		int pos=getposkey(mdatasaver[sn].name);
          		   	// The pos<32 guard keeps pos+38 inside the 32-slot block for property 1, so
          		   	// pos 5 writes slot 43. When the name is not found (-1), no target is written,
          		   	// but sn can still be emptied below.
          		   	if(pos!=-1 && pos<32){
                      mdatasaver[pos+38].property=1;
					  mdatasaver[pos+38].x=mdatasaver[sn].x;
		              mdatasaver[pos+38].y=mdatasaver[sn].y;
		              mdatasaver[pos+38].name=mdatasaver[sn].name;
                      // A zero radius is stored as 1, so a saved radius is never below 1. Any
                      // other progress is stored as it is.
                      if(spin1.getProgress()==0){
                    	  mdatasaver[pos+38].radius=(spin1.getProgress()+1);
                      }else{
                    	  mdatasaver[pos+38].radius=spin1.getProgress();
                      }
					  if(mbox.isChecked()){
					    mdatasaver[pos+38].reverse=1;
				      }else{
					    mdatasaver[pos+38].reverse=0;  
				      }
          		      	
          		   }
          		   destroyTanChuangGongNeng(sn);
				   destroyYiJianLiangYong(sn);
				   destroyMacroKey(sn);
				   // This is checked before sn is emptied below. Emptying sets its property to -1,
				   // and after that the combo views would never be cleaned.
				   if(mdatasaver[sn].property==7){
				    cleanAllComView();
				    }
					// A key already inside the property-1 block (38 to 69) was just rewritten in
					// place, so only keys elsewhere are emptied. The destroy calls above always
					// run first, while sn still holds its old property.
					if(sn>69 || sn<38){
				       mdatasaver[sn].property=-1;
				       mdatasaver[sn].x=-1;
				       mdatasaver[sn].y=-1;
		               mdatasaver[sn].name="-1";
					   mdatasaver[sn].radius=0;
					   mdatasaver[sn].block=0;
					   mdatasaver[sn].reverse=0;
					}
           		}

				 if(cont==propertyABXY){
              		int pos=getposkey(mdatasaver[sn].name);
        		   	if(pos!=-1 && pos<32){
                    mdatasaver[pos+38].property=1;
					mdatasaver[pos+38].x=mdatasaver[sn].x;
		            mdatasaver[pos+38].y=mdatasaver[sn].y;
		            mdatasaver[pos+38].name=mdatasaver[sn].name;
                    if(spin1.getProgress()==0){
                    	  mdatasaver[pos+38].radius=(spin1.getProgress()+1);
                      }else{
                    	  mdatasaver[pos+38].radius=spin1.getProgress();
                      }
					if(mbox.isChecked()){
						        mdatasaver[pos+38].reverse=1;
				    }else{
					            mdatasaver[pos+38].reverse=0;
				    }
        		   }
        		
         		   destroyTanChuangGongNeng(sn);
				   destroyYiJianLiangYong(sn);
				   destroyMacroKey(sn);
					if(sn>69 || sn<38){
						mdatasaver[sn].property=-1;
					    mdatasaver[sn].x=-1;
					    mdatasaver[sn].y=-1;
		                mdatasaver[sn].name="-1";
						mdatasaver[sn].radius=0;
						mdatasaver[sn].block=0;
						mdatasaver[sn].reverse=0;
					}
         }

             if(cont==propertyURDL){
                // On a direction key the second option writes property 5 into both slots pos+198
                // and pos+230 at the key's position.
                int pos=getposkey(mdatasaver[sn].name);
         		   if(pos!=-1 && pos<32){
         			DataSaver data1=mdatasaver[pos+198];
         				data1.property=5;
         				data1.x=mdatasaver[sn].x;
	   		            data1.y=mdatasaver[sn].y;
			            data1.name=mdatasaver[sn].name;
			            data1.radius=0;
						data1.block=0;
					    data1.reverse=0;
						         		   
         			DataSaver data2=mdatasaver[pos+230];   
        				data2.property=5;
        				data2.x=mdatasaver[sn].x;
 		                data2.y=mdatasaver[sn].y;
   		                data2.name=mdatasaver[sn].name;
		                data2.radius=0;
 					    data2.block=0;
 					    data2.reverse=0;
		         }
        		 destroyTanChuangGongNeng(sn);
        		 destroyMacroKey(sn);
        		 // Slots 198 to 261 cover both property-5 blocks, so a key already in either block
        		 // is not emptied.
        		 if(sn>261 || sn<198){
					  mdatasaver[sn].property=-1;
					  mdatasaver[sn].x=-1;
					  mdatasaver[sn].y=-1;
		              mdatasaver[sn].name="-1";
					  mdatasaver[sn].radius=0;
					  mdatasaver[sn].block=0;
					  mdatasaver[sn].reverse=0;
					 }   	
    	     }
         }

			if(selectv2){
			 if(cont==propertyLR){
               int pos=getposkey(mdatasaver[sn].name);
               if(pos!=-1 && pos<32){
                   mdatasaver[pos+70].property=2;
  				   mdatasaver[pos+70].x=mdatasaver[sn].x;
  		           mdatasaver[pos+70].y=mdatasaver[sn].y;
  		           mdatasaver[pos+70].name=mdatasaver[sn].name;
                   if(spin1.getProgress()==0){
                     mdatasaver[pos+70].radius=(spin1.getProgress()+1);
                   }else{
                     mdatasaver[pos+70].radius=spin1.getProgress();
                   }
  				   if(mbox.isChecked()){
  					    mdatasaver[pos+70].reverse=1;
  				   }else{
  					    mdatasaver[pos+70].reverse=0;
  				   }
               	}
               	destroyTanChuangGongNeng(sn);
				destroyYiJianLiangYong(sn);
				destroyMacroKey(sn);
				if(mdatasaver[sn].property==7){
				cleanAllComView();
				}
				if(sn>101 || sn<70){
				  mdatasaver[sn].property=-1;
				  mdatasaver[sn].x=-1;
				  mdatasaver[sn].y=-1;
		          mdatasaver[sn].name="-1";
				  mdatasaver[sn].radius=0;
				  mdatasaver[sn].block=0;
				  mdatasaver[sn].reverse=0;
				}
             }
             if(cont==propertyABXY){	  
            	 	int pos=getposkey(mdatasaver[sn].name);
           		    if(pos!=-1 && pos<32){
                       mdatasaver[pos+70].property=2;
    				   mdatasaver[pos+70].x=mdatasaver[sn].x;
    		           mdatasaver[pos+70].y=mdatasaver[sn].y;
    		           mdatasaver[pos+70].name=mdatasaver[sn].name;
                       if(spin1.getProgress()==0){
                         mdatasaver[pos+70].radius=(spin1.getProgress()+1);
                       }else{
                         mdatasaver[pos+70].radius=spin1.getProgress();
                       }
    				  if(mbox.isChecked()){
    					    mdatasaver[pos+70].reverse=1;
    				   }else{
    					    mdatasaver[pos+70].reverse=0;
    				   }
            	   	}
                   destroyTanChuangGongNeng(sn);
                   destroyYiJianLiangYong(sn);
                   destroyMacroKey(sn);
	   			   if(sn>101 || sn<70){
	   				 mdatasaver[sn].property=-1;
	   				 mdatasaver[sn].x=-1;
	   				 mdatasaver[sn].y=-1;
		             mdatasaver[sn].name="-1";
	   				 mdatasaver[sn].radius=0;
	   				 mdatasaver[sn].block=0;
	   				 mdatasaver[sn].reverse=0;
	   			  }
                }
			 if(cont==propertyURDL){	  
            	int pos=getposkey(mdatasaver[sn].name);
                if(pos!=-1 && pos<32){
          	        // On a direction key the third option writes property 4 into both slots
          	        // pos+134 and pos+166.
          	        DataSaver data1=mdatasaver[pos+134];
         				data1.property=4;
         				data1.x=mdatasaver[sn].x;
	   		            data1.y=mdatasaver[sn].y;
			            data1.name=mdatasaver[sn].name;
			            data1.radius=0;
				        data1.block=0;
				        data1.reverse=0;
         			DataSaver data2=mdatasaver[pos+166];   
        			    data2.property=4;
        			    data2.x=mdatasaver[sn].x;
 		                data2.y=mdatasaver[sn].y;
   		                data2.name=mdatasaver[sn].name;
		                data2.radius=0;
 				        data2.block=0;
 				        data2.reverse=0;
            	}
                destroyYiJianLiangYong(sn);
                destroyMacroKey(sn);
	   			if(sn>198 || sn<133){
	   				  mdatasaver[sn].property=-1;
	   				  mdatasaver[sn].x=-1;
	   				  mdatasaver[sn].y=-1;
		              mdatasaver[sn].name="-1";
	   				  mdatasaver[sn].radius=0;
	   				  mdatasaver[sn].block=0;
	   				  mdatasaver[sn].reverse=0;
	   			}		
            }
          }
			
			if(selectv3){
				 if(cont==propertyLR){
	               int pos=getposkey(mdatasaver[sn].name);
	               if(pos!=-1 && pos<32){
	                   mdatasaver[pos+102].property=3;
	  				   mdatasaver[pos+102].x=mdatasaver[sn].x;
	  		           mdatasaver[pos+102].y=mdatasaver[sn].y;
	  		           mdatasaver[pos+102].name=mdatasaver[sn].name;
	                   if(spin1.getProgress()==0){
	                     mdatasaver[pos+102].radius=(spin1.getProgress()+1);
	                   }else{
	                     mdatasaver[pos+102].radius=spin1.getProgress();
	                   }
	  				   if(mbox.isChecked()){
	  					    mdatasaver[pos+102].reverse=1;
	  				   }else{
	  					    mdatasaver[pos+102].reverse=0;
	  				   }
	               	}
	               	destroyTanChuangGongNeng(sn);
					destroyYiJianLiangYong(sn);
					destroyMacroKey(sn);
					if(mdatasaver[sn].property==7){
					cleanAllComView();
					}
					if(sn>133 || sn<102){
					  mdatasaver[sn].property=-1;
					  mdatasaver[sn].x=-1;
					  mdatasaver[sn].y=-1;
			          mdatasaver[sn].name="-1";
					  mdatasaver[sn].radius=0;
					  mdatasaver[sn].block=0;
					  mdatasaver[sn].reverse=0;
					}
	             }
	             if(cont==propertyABXY){	  
	            	int pos=getposkey(mdatasaver[sn].name);
	           		if(pos!=-1 && pos<32){
	                       mdatasaver[pos+102].property=3;
	    				   mdatasaver[pos+102].x=mdatasaver[sn].x;
	    		           mdatasaver[pos+102].y=mdatasaver[sn].y;
	    		           mdatasaver[pos+102].name=mdatasaver[sn].name;
	                       if(spin1.getProgress()==0){
	                         mdatasaver[pos+102].radius=(spin1.getProgress()+1);
	                       }else{
	                         mdatasaver[pos+102].radius=spin1.getProgress();
	                       }
	    				  if(mbox.isChecked()){
	    					    mdatasaver[pos+102].reverse=1;
	    				   }else{
	    					    mdatasaver[pos+102].reverse=0;
	    				   }
	            	   	}
	                   destroyTanChuangGongNeng(sn);
	                   destroyYiJianLiangYong(sn);
	                   destroyMacroKey(sn);
		   		       if(sn>133 || sn<102){
		   		    	 mdatasaver[sn].property=-1;
		   			   	 mdatasaver[sn].x=-1;
		   			     mdatasaver[sn].y=-1;
				         mdatasaver[sn].name="-1";
		   				 mdatasaver[sn].radius=0;
		   				 mdatasaver[sn].block=0;
		   		   	 mdatasaver[sn].reverse=0;
				 	   }
				   }
				 if(cont==propertyURDL && mdatasaver[sn].property!=13){
					int pos=getposkey(mdatasaver[sn].name);
	                if(pos!=-1 && pos<32){
	                	// editPos remembers the first macro slot so that it can be displayed after
	                	// the views are rebuilt. A key already holding property 13 skips this
	                	// whole block and leaves editPos as it was.
	                	editPos=454+pos;
						DataSaver data1=mdatasaver[454+pos];
        				    data1.property=13;
        				    data1.x=mdatasaver[sn].x;
	   		                data1.y=mdatasaver[sn].y;
			                data1.name=mdatasaver[sn].name;
			                data1.radius=16;
			                data1.reverse=0;
						    data1.block=5;//频率

        		        // The paired macro slot sits 32 further on. It starts 100 further in x and
        		        // y than the first, with block 255 against 5 on the first; both get radius
        		        // 16.
        		        DataSaver data2=mdatasaver[486+pos];   
	        			    data2.property=13;
	        			    data2.x=mdatasaver[sn].x+100;
	 		                data2.y=mdatasaver[sn].y+100;
	   		                data2.name=mdatasaver[sn].name;
			                data2.radius=16;
			                data2.reverse=0;
		                    data2.block=255;//频率
	             }
	             destroyTanChuangGongNeng(sn);
				 destroyYiJianLiangYong(sn);
				 // Slots 454 to 933 are never emptied here, so confirming on a key in that range
				 // keeps its slot.
				 if(!(sn>=454 && sn<=933)){
				   mdatasaver[sn].property=-1;
				   mdatasaver[sn].x=-1;
				   mdatasaver[sn].y=-1;
	               mdatasaver[sn].name="-1";
				   mdatasaver[sn].radius=0;
				   mdatasaver[sn].block=0;
				   mdatasaver[sn].reverse=0;
				 }
	           }
			}
			
			if((cont == propertyLR) || (cont==propertyABXY)){
				if(selectv4){
			         if(cont==propertyLR){
			        	    int pos=getposkey(mdatasaver[sn].name);
			        	    if(pos!=-1 && pos<32){
			        	        DataSaver data1=mdatasaver[pos+294];
			        	        // Combo views are cleared only when this slot is not already a
			        	        // combo, so confirming the same combo again keeps its views.
			        	        if(data1.property!=7){
			        	         cleanAllComView();
			        	        }
			        	        data1.property=7;
			        			// The combo key is placed at two thirds of the screen size rather
			        			// than at the key's position. For a 1920 by 1080 screen that is
			        			// (1280, 720).
			        			data1.x=(int)(2.0f*bluetoothdevmanager.screenwp/3);
			        			data1.y=(int)(2.0f*bluetoothdevmanager.screenhp/3);
		   		                data1.name=mdatasaver[sn].name;
		   		                // comKeyFirst records the name of the key that now owns the combo.
		   		                comKeyFirst=mdatasaver[sn].name;
				                data1.radius=0;
							    data1.block=0;
							    data1.reverse=0;
			            }
			            // clear every other combo slot
			            for(int i=294;i<294+31;i++){
			               if(i!=pos+294){
			            	   mdatasaver[i].property=-1;
				               mdatasaver[i].x =-1;
                               mdatasaver[i].y =-1;
                               mdatasaver[i].name ="-1";
		                       mdatasaver[i].radius =0;
			                   mdatasaver[i].block =0;
			                   mdatasaver[i].reverse =0;
			               }
					    }
			            destroyTanChuangGongNeng(sn);
						destroyYiJianLiangYong(sn);
						destroyMacroKey(sn);
						if(sn>325 || sn<294){
						  mdatasaver[sn].property=-1;
						  mdatasaver[sn].x=-1;
						  mdatasaver[sn].y=-1;
				          mdatasaver[sn].name="-1";
						  mdatasaver[sn].radius=0;
						  mdatasaver[sn].block=0;
						  mdatasaver[sn].reverse=0;
						}
			      }
			      if(cont==propertyABXY){
			        	int pos=getposkey(mdatasaver[sn].name);
		       		    if(pos!=-1 && pos<32){
		                  // On ABXY keys this option writes property 5 into the pair pos+198 and
		                  // pos+230, the same as the L1/L2/R1/R2 option one place later.
		                  mdatasaver[pos+198].property=5;
		  				  mdatasaver[pos+198].x=mdatasaver[sn].x;
		  		          mdatasaver[pos+198].y=mdatasaver[sn].y;
		  		          mdatasaver[pos+198].name=mdatasaver[sn].name;
		                  mdatasaver[pos+198].radius=0;
						  mdatasaver[pos+198].reverse=0;
						  mdatasaver[pos+198].block=0;
		 		           
	 		              DataSaver data2=mdatasaver[pos+230];   
	        			    data2.property=5;
	        			    data2.x=mdatasaver[sn].x;
	 		                data2.y=mdatasaver[sn].y;
	   		                data2.name=mdatasaver[sn].name;
			                data2.radius=0;
 						    data2.reverse=0;
 						    data2.block=0;
						}
		                     destroyTanChuangGongNeng(sn);
		                     destroyMacroKey(sn);
		                     if(sn>261 || sn<198){
							  mdatasaver[sn].property=-1;
							  mdatasaver[sn].x=-1;
							  mdatasaver[sn].y=-1;
					          mdatasaver[sn].name="-1";
							  mdatasaver[sn].radius=0;
							  mdatasaver[sn].block=0;
							  mdatasaver[sn].reverse=0;
							 }   	
				        }
			       }
				}

			if((cont == propertyLR) || (cont==propertyABXY)){
				if(selectv5){
	               if(cont==propertyLR){
	            	   int pos=getposkey(mdatasaver[sn].name);
	        		   	if(pos!=-1 && pos<32){
	        		   		  DataSaver data1=mdatasaver[pos+198];   
	          				    data1.property=5;
	          				    data1.x=mdatasaver[sn].x;
	   		                    data1.y=mdatasaver[sn].y;
			                    data1.name=mdatasaver[sn].name;
			                    data1.radius=0;
						        data1.reverse=0;
						        data1.block=0;
	               
	               	      DataSaver data2=mdatasaver[pos+230];   
	             			data2.property=5;
	             			data2.x=mdatasaver[sn].x;
	      		            data2.y=mdatasaver[sn].y;
	       		            data2.name=mdatasaver[sn].name;
	     		            data2.radius=0;
	 					    data2.reverse=0;
	 					    data2.block=0;
	        		    }
			     destroyTanChuangGongNeng(sn);
				 destroyMacroKey(sn);
				 if(mdatasaver[sn].property==7){
				 cleanAllComView();
				 }
				 if(sn>261 || sn<198){
			       	  mdatasaver[sn].property=-1;
			       	  mdatasaver[sn].x=-1;
			       	  mdatasaver[sn].y=-1;
                      mdatasaver[sn].name="-1";
				      mdatasaver[sn].radius=0;
				      mdatasaver[sn].block=0;
				      mdatasaver[sn].reverse=0;
				      }

	             }
	             if(cont==propertyABXY){
	            	    int pos=getposkey(mdatasaver[sn].name);
		        	    if(pos!=-1 && pos<32){
		        		DataSaver data1=mdatasaver[pos+134];   
	            				data1.property=4;
	            				data1.x=mdatasaver[sn].x;
	   		                    data1.y=mdatasaver[sn].y;
			                    data1.name=mdatasaver[sn].name;
			                    data1.radius=0;
							    data1.block=0;
							    data1.reverse=0;
	            				    
		            	DataSaver data2=mdatasaver[pos+166];   
	        				data2.property=4;
	        				data2.x=mdatasaver[sn].x;
	 		                data2.y=mdatasaver[sn].y;
	   		                data2.name=mdatasaver[sn].name;
			                data2.radius=0;
 						    data2.block=0;
 						    data2.reverse=0;
		                }
	                   destroyYiJianLiangYong(sn);
	                   destroyMacroKey(sn);
	  			       // Slots 134 to 197 cover both property-4 blocks, so a key already in either
	  			       // block is not emptied.
	  			       if(sn>197 || sn<134){
	  				      mdatasaver[sn].property=-1;
	  				      mdatasaver[sn].x=-1;
	  				      mdatasaver[sn].y=-1;
	                      mdatasaver[sn].name="-1";
	  				      mdatasaver[sn].radius=0;
	  				      mdatasaver[sn].block=0;
	  				      mdatasaver[sn].reverse=0;
	                    }        				
	            }
				}
			}

			if((cont == propertyLR) || (cont==propertyABXY) ){
				if(selectv6){
	            if(cont==propertyLR){
	            	   	int pos=getposkey(mdatasaver[sn].name);
	  			   	if(pos!=-1 && pos<32){
	  			        DataSaver data1=mdatasaver[pos+134];   
	            		data1.property=4;
	            		data1.x=mdatasaver[sn].x;
	   		            data1.y=mdatasaver[sn].y;
			            data1.name=mdatasaver[sn].name;
			            data1.radius=0;
						data1.block=0;
						data1.reverse=0;       				    
	  				           				    
	  				 DataSaver data2=mdatasaver[pos+166];   
	            		data2.property=4;
	             	    data2.x=mdatasaver[sn].x;
	   		            data2.y=mdatasaver[sn].y;
	    	            data2.name=mdatasaver[sn].name;
	     		        data2.radius=0;
 					    data2.block=0;
 					    data2.reverse=0;
	   			  } 
	             destroyYiJianLiangYong(sn);
	             destroyMacroKey(sn);
		         if(mdatasaver[sn].property==7){
				 cleanAllComView();
				 }
		         if(sn>197 || sn<134){
			       	  mdatasaver[sn].property=-1;
			       	  mdatasaver[sn].x=-1;
			       	  mdatasaver[sn].y=-1;
                      mdatasaver[sn].name="-1";
				      mdatasaver[sn].radius=0;
				      mdatasaver[sn].block=0;
				      mdatasaver[sn].reverse=0;
				 }   	
	           }
	            if(cont==propertyABXY){    
            	   int pos=getposkey(mdatasaver[sn].name);			   
	        	   if(pos!=-1 && pos<32){
	        		   DataSaver data1=mdatasaver[pos+262];   
	        			   data1.property=6;
	        			   data1.x=mdatasaver[sn].x;
	 		               data1.y=mdatasaver[sn].y;
	   		               data1.name=mdatasaver[sn].name;
			               data1.radius=0;
						   try{
						   // The speed label shows progress+1, so the stored block starts at 1.
						   // Label text that is not a number falls back to a block of 2.
						   data1.block=Integer.valueOf(tv_speed.getText().toString().trim());
						   }catch(NumberFormatException nfe){
						   data1.block=2;	
						   }
						   data1.reverse=0;
	        		     }   
	        	   destroyTanChuangGongNeng(sn);
	        	   destroyYiJianLiangYong(sn);
	        	   destroyMacroKey(sn);
	        	   // A key already in the property-6 block (262 to 293) keeps its slot.
	        	   if(sn>293 || sn<262){
	        		  mdatasaver[sn].property=-1;
	        		  mdatasaver[sn].x=-1;
	        		  mdatasaver[sn].y=-1;
	        		  mdatasaver[sn].name="-1";
	        		  mdatasaver[sn].radius=0;
	        		  mdatasaver[sn].block=0;
	        		  mdatasaver[sn].reverse=0;
	        	   }
	              }
		     }

			}

			if((cont == propertyLR) || (cont==propertyABXY)){
				if(selectv7){
				 if(cont==propertyLR){
		               int pos=getposkey(mdatasaver[sn].name);
		               if(pos!=-1 && pos<32){
		            	   	DataSaver data1=mdatasaver[pos+262];   
		            		data1.property=6;
		            		data1.x=mdatasaver[sn].x;
		      	            data1.y=mdatasaver[sn].y;
		      	            data1.name=mdatasaver[sn].name;
		      	            data1.radius=0;
		      	            try{
		      	            data1.block=Integer.valueOf(tv_speed.getText().toString().trim());
		      	            }catch(NumberFormatException nfe){
		      	            data1.block=2;
		      	            }
		      	            data1.reverse=0;
		      	    }

		          	destroyTanChuangGongNeng(sn);
				    destroyYiJianLiangYong(sn);
				    destroyMacroKey(sn);
				    if(mdatasaver[sn].property==7){
				    cleanAllComView();
				    }
					if(sn>293 || sn<262){
					  mdatasaver[sn].property=-1;
					  mdatasaver[sn].x=-1;
					  mdatasaver[sn].y=-1;
			          mdatasaver[sn].name="-1";
					  mdatasaver[sn].radius=0;
					  mdatasaver[sn].block=0;
					  mdatasaver[sn].reverse=0;
					}
		         }
		         if(cont==propertyABXY && mdatasaver[sn].property!=13){
	                 int pos=getposkey(mdatasaver[sn].name);
		       		if((pos!=-1 && pos<32)){
		       			editPos=454+pos;
		        		DataSaver data1=mdatasaver[454+pos];   
		        			  data1.property=13;
		        			  data1.x=mdatasaver[sn].x;
		  		              data1.y=mdatasaver[sn].y;
		   		              data1.name=mdatasaver[sn].name;
			                  data1.radius=16;
							  data1.reverse=0;
							  data1.block=5;//频率
		                  DataSaver data2=mdatasaver[486+pos];   
		        			 data2.property=13;
		        			 data2.x=mdatasaver[sn].x+100;
		  		             data2.y=mdatasaver[sn].y+100;
		   		             data2.name=mdatasaver[sn].name;
			                 data2.radius=16;
							 data2.reverse=0;
							 data2.block=255;//频率
		        	}		        		        	

		       		destroyTanChuangGongNeng(sn);
				    destroyYiJianLiangYong(sn);
	 				if(sn<454 || sn>933){
					  mdatasaver[sn].property=-1;
	 				  mdatasaver[sn].x=-1;
					  mdatasaver[sn].y=-1;
		              mdatasaver[sn].name="-1";
					  mdatasaver[sn].radius=0;
					  mdatasaver[sn].block=0;
					  mdatasaver[sn].reverse=0;
					}       	  
 	    	    }
				}
			}

			// On L1/L2/R1/R2 the last option is the macro. A key that already holds property 13
			// skips the slot writes, so its two macro slots keep their settings.
			if(cont==propertyLR && selectv8 && mdatasaver[sn].property!=13){
			              int pos=getposkey(mdatasaver[sn].name);
			        	   if(pos!=-1 && pos<32){
			        		   editPos=454+pos;
								DataSaver data1=mdatasaver[454+pos];   
									data1.property=13;
									data1.x=mdatasaver[sn].x;
									data1.y=mdatasaver[sn].y;
									data1.name=mdatasaver[sn].name;
									data1.radius=16;
									data1.reverse=0;
									data1.block=5;//频率

								DataSaver data2=mdatasaver[486+pos];   
									 data2.property=13;
									 data2.x=mdatasaver[sn].x+100;
									 data2.y=mdatasaver[sn].y+100;
									 data2.name=mdatasaver[sn].name;
									 data2.radius=16;
									 data2.reverse=0;
									 data2.block=255;//频率
			        	      }		        	 
					 destroyTanChuangGongNeng(sn);
					 destroyYiJianLiangYong(sn);
	                 if(mdatasaver[sn].property==7){
					 cleanAllComView();
					 }

	                 // As with the other macro branches, slots 454 to 933 are kept and any other
	                 // key is emptied.
	                 if(sn<454 || sn>933){
					  mdatasaver[sn].property=-1;
					  mdatasaver[sn].x=-1;
					  mdatasaver[sn].y=-1;
		              mdatasaver[sn].name="-1";
					  mdatasaver[sn].radius=0;
					  mdatasaver[sn].block=0;
					  mdatasaver[sn].reverse=0;
					 }
            }

			addsubcom=0;
			cleanallview();
			// This repeats the macro test from before the changes: when a macro was chosen, the
			// macro key is displayed instead of the circles. A key that is already a first macro
			// slot (454 to 485) is displayed by its own id; otherwise the slot in editPos is used.
			if(((cont==propertyLR)&&(selectv8))
					||((cont==propertyABXY)&&(selectv7))||((cont==propertyURDL)&&(selectv3))){
				if(sn>453 && sn<486){
					displayMacroKey(sn);
				}else{
					displayMacroKey(editPos);
				}
			}else{
				displaycircle();
			}
			setupdialogwindow.this.dismiss();
			// myhandler receives message 4 only when addsub is 1, and a null handler is skipped.
			if(addsub==1){
				Message message=new Message();
				message.what=4;
				if(myhandler!=null){
					myhandler.sendMessage(message);
				}
			}
		}
	   });

		    btn_delete.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	// Deletion goes through deleteKey with the key view and its id, and then the
		        	// popup closes.
		        	deleteKey(mv, mv.getId());
		        	setupdialogwindow.this.dismiss();
		        }
		    });
		    btn_no.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	setupdialogwindow.this.dismiss();
		        }
		    });
   }
  }
}
