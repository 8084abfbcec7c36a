package com.qx.qgbox.gamepad;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.qx.qgbox.activity.EditPresetActivity;
import com.qx.qgbox.activity.FirstPageActivity;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.entitys.Device;
import com.qx.qgbox.entitys.OfficialGame;
import com.qx.qgbox.service.FloatWindowService;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.BlueCmdManager;
import com.qx.qgbox.utils.ChangeDataUtil;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.HttpUrlConfig;
import com.qx.qgbox.utils.HttpUtil;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.utils.OkHttpUtil;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class gpsetupdialog extends AlertDialog implements View.OnTouchListener ,  AbstractSpinerAdapter.IOnItemSelectListener
{
	private ImageView tp_iv_menu;
	
	String locale = null;
	Context mcontext = null;
	int addsubcom = 0;
	private int downloadNum = 0;
	private ArrayList<OfficialGame> mOfficialGameList = new ArrayList<OfficialGame>();
	private TextView mname = null;
	private errorloggwindow mErrorloggwindow = null;
	private ArrayList<String> mUnsupportedResolutionList = new ArrayList<String>();
	private int getUnsupportedResolutionListNum = 0;
	
	static int addsub;
	public static byte[] dataproSave;
	public static boolean isMapInfosSuccess;
	public static boolean isTest = true;
	public static int length = 966;
	private static loadingDialog mLoadingDialog;
	private static syncdingDialog mSyncdingDialog;
	public static Handler myhandler;

	public static  String  uploadOfficialFileName = "";
	public static  String  uploadOfficialFilePath = "";
	
	public static  String  uploadOfficialGameFileName = "temp.ini";
	public static  String  uploadOfficialGameFilePath = "";
	
	public static  String  uploadOfficialTxtFileName = "";
	public static  String  uploadOfficialTxtFilePath = "";
	
	public static  String  uploadOfficialGameTxtFilePath = "";
	
	public static boolean isSyncPresetNow = false;
	public static  boolean isSaveOfficialGamePresetNow = false;
	
	public static  boolean isUp = false;
	public static  boolean isRight = false;
	public static  boolean isDown = false;
	public static  boolean isLeft = false;
	
	public static  String  syncToastStr = "";
	
	private static  int reSendNum = 0;
	private static  int saveNum = 0;
	
	public static  int platform = 1;
	public static  int deviceType = 1;
	public static  String  model = "";												// 手机 型号
	public static  String  location = "";											//手柄位置
	public static  String  resolution = "";										//手机分辨率
	public static  int  gameId = 0;
	
	public static ArrayList<String> modelList = new ArrayList<String>();
	public static int modelNum = 0; 
	
	private static  ArrayList<Device>deviceList = new ArrayList<Device>();
	
	public static  String  uploadTxtFilePath;
	public static  String  shareTxtFileUrl;
	public static  String  uploadFilePath;
	public static  String  shareIniFileName;
	public static  String  shareIniFileUrl;
	
	public static  String  shareCode;
	
	public static  String  downloadShareFilePath;
	public static  String  downloadShareTxtFilePath;
	
	public static  String  downloadOfficialFileUrl = "";
	public static  String  downloadOfficialTxtFileUrl = "";
	
	public static  String  uploadOfficialGameFileUrl;
	public static  String  uploadOfficialGameTxtFileUrl;
	
	public static  String  syncCurrentLocation = "";

	public static  String  previewAndEditPresetDownlocaPath = "";
	
	@SuppressLint("HandlerLeak") 
	void timerinit()
	{
		myhandler=new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				if(msg.what  ==  202001)
				{
					String path = (String) msg.obj;
					changeNomalBg(path, msg.arg1);
				}
				
				if(msg.what  ==  201904)
				{
					saveNum = 0;
				
					myhandler.removeMessages(201905);
				
					if(isSaveOfficialGamePresetNow)
					{
						String str = mcontext.getResources().getString(R.string.first_page_tip27) + "Home + " + syncCurrentLocation;
						ToastDialog toast = new ToastDialog(mcontext,str);
						toast.show();
					
						
						if(bluetoothdevmanager.defaultGameId.size() > 1 && !syncCurrentLocation.equalsIgnoreCase("left"))
						{
							if(bluetoothdevmanager.defaultGameId.size() == 2 && syncCurrentLocation.equalsIgnoreCase("up"))
							{
								syncCurrentLocation = "right";
								downloadPresetTo(CommonUtils.getGameDownloadOfficialGamePreset(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(1)), CommonUtils.getGameDownloadUrl(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(1)));
							}
							
							if(bluetoothdevmanager.defaultGameId.size() == 3 && syncCurrentLocation.equalsIgnoreCase("right"))
								{
									syncCurrentLocation = "down";
									downloadPresetTo(CommonUtils.getGameDownloadOfficialGamePreset(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(2)), CommonUtils.getGameDownloadUrl(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(2)));
								}
							
							if(bluetoothdevmanager.defaultGameId.size() == 4 && syncCurrentLocation.equalsIgnoreCase("down"))
							{
								syncCurrentLocation = "left";
								downloadPresetTo(CommonUtils.getGameDownloadOfficialGamePreset(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(3)), CommonUtils.getGameDownloadUrl(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(3)));
							}
						} else
						{
							myhandler.sendEmptyMessageDelayed(201805, 1000);
							if(mSyncdingDialog != null)
							{
								if(mSyncdingDialog.isShowing())
									mSyncdingDialog.dismiss();
								mSyncdingDialog = null;
							}
						}
					}
					isSaveOfficialGamePresetNow = false;
				}

				if(msg.what  ==  201903)
					{
						sendOfficialPresetToDevice( syncCurrentLocation );
						myhandler.sendEmptyMessageDelayed(201905, 3000);
					}
					
					if(msg.what  ==  201905)
					{
						saveNum++;
						
						if(saveNum  <=  2)
							myhandler.sendEmptyMessage(201903);
						else
						{
							if(mSyncdingDialog != null && isSaveOfficialGamePresetNow)
							{
								if(mSyncdingDialog.isShowing())
									mSyncdingDialog.dismiss();
								mSyncdingDialog = null;
								ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.first_page_tip28));
								toast.show();
							}
						}
					}
					
					if(msg.what  ==  201901)
					{
						saveNum = 0; 
						
						if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("up"))
						{
							myhandler.sendEmptyMessage( 201811 );
							myhandler.sendEmptyMessageDelayed(201903, 1000);
						} else if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("right"))
						{
							myhandler.sendEmptyMessage( 201812 );
							myhandler.sendEmptyMessageDelayed(201903, 1000);
						}
						else if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("down"))
						{
							myhandler.sendEmptyMessage( 201813 );
							myhandler.sendEmptyMessageDelayed(201903, 1000);
						}
						else if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("left"))
						{
							myhandler.sendEmptyMessage( 201814 );
							myhandler.sendEmptyMessageDelayed(201903, 1000);
						}
					}
				
					if(msg.what  ==  201902)
					{
						if(mSyncdingDialog != null)
							{
								if(mSyncdingDialog.isShowing())
									mSyncdingDialog.dismiss();
								mSyncdingDialog = null;
							}
						ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.first_page_tip28));
						toast.show();
					}
					
					if(msg.what  ==  201856)
					{
						ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip47));
						toast.show();
					}
					
					if(msg.what  ==  201857)
					{
						ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip48));
						toast.show();
					}
					
					if(msg.what  ==  201912)//上传游戏预设txt
					{
						if(CommonUtils.isStringValid(uploadOfficialGameTxtFilePath))
                        {
							File uploadfile = new File(uploadOfficialGameTxtFilePath);
                             if(uploadfile != null)
                            	 	uploadfile.delete();
                        }
						
						try
						{
							uploadOfficialGameTxtFileUrl = null;
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							uploadOfficialGameTxtFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "uploadOfficialGameTxtFileUrl--->" + uploadOfficialGameTxtFileUrl);
						
							if(CommonUtils.isStringValid(uploadOfficialGameTxtFileUrl))
								HttpUtil.uploadLogFile(myhandler, 201854, 201855, "http://gamepad-server.example/service/open/upload/upload", uploadOfficialGameFilePath, uploadOfficialGameFileName);
							else
								myhandler.sendEmptyMessage(201855);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(201855);
						}
					}
					
					if(msg.what  ==  201913)//上传游戏预设txt失败
					{
						myhandler.sendEmptyMessage(201855);
					}
					
					if(msg.what  ==  201854)//上传游戏预设ini
					{
						if(CommonUtils.isStringValid(uploadOfficialGameFilePath))
                         {
							File uploadfile = new File(uploadOfficialGameFilePath);
                              if(uploadfile != null)
                            	  uploadfile.delete();
                         }
						
						try
						{
							uploadOfficialGameFileUrl = null;
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							uploadOfficialGameFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "uploadOfficialGameFileUrl--->" + uploadOfficialGameFileUrl);
							if(CommonUtils.isStringValid(uploadOfficialGameFileUrl))
								HttpUtil.addOfficialGamePresetPost(myhandler, 201856, 201857, "http://gamepad-server.example/service/open/games/addGamePreset", platform, deviceType, gameId, resolution, uploadOfficialGameFileUrl, uploadOfficialGameTxtFileUrl);
							else
								myhandler.sendEmptyMessage(201855);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(201855);
						}
					}
					
					if(msg.what  ==  201855)//上传游戏预设失败
					{
						if(CommonUtils.isStringValid(uploadOfficialGameFilePath))
					         {
								File uploadfile = new File(uploadOfficialGameFilePath);
					              if(uploadfile != null)
					            	  uploadfile.delete();
					         }
						
						ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip48));
						toast.show();
					}
					
					if(msg.what  ==  201852)//获取官方游戏成功
					{
						try
						{
							JSONObject json = (JSONObject) msg.obj;
							if(json.getInt("code") == 1000)
							{
								JSONArray jsonArray = json.getJSONArray("data");
								if(jsonArray.length() > 0)
								{
									mOfficialGameList.clear();
									for (int i = 0; i < jsonArray.length(); i++)
									{
										mOfficialGameList.add(new OfficialGame(jsonArray.getJSONObject(i)));
									}
								} else
									myhandler.sendEmptyMessage(201853);
							}else
								myhandler.sendEmptyMessage(201853);
						} catch (Exception e) 
						{
							 myhandler.sendEmptyMessage(201853);
						}
					}
					
					if(msg.what  ==  201907)
					{
						mUnsupportedResolutionList.clear();
					
						if(getUnsupportedResolutionListNum < 6)
							OkHttpUtil.get(myhandler, "http://gamepad-server.example/service/open/games/getNoResolutionList?platform=1", 201906, 201907);
					
						getUnsupportedResolutionListNum++;
					}
					
					if(msg.what  ==  201906)//获取不支持的分辨率列表成功
					{
						int currentresolution;
						if(bluetoothdevmanager.screenhp > bluetoothdevmanager.screenwp)
							currentresolution = (int)bluetoothdevmanager.screenhp;
						else
							currentresolution = (int)bluetoothdevmanager.screenwp;
						
						try
						{
							JSONObject json = (JSONObject) msg.obj;
							if(json.getInt("code") == 1000)
							{
								JSONArray jsonArray = json.getJSONArray("data");
								if(jsonArray.length() > 0)
								{
									mUnsupportedResolutionList.clear();
									for (int i = 0; i < jsonArray.length(); i++)
									{
										if(CommonUtils.isInterval(jsonArray.getJSONObject(i).getString("resolution"), (currentresolution - 40), (currentresolution + 40)))
										{
											if(!CommonUtils.isStringInList(jsonArray.getJSONObject(i).getString("resolution"), mUnsupportedResolutionList))
												mUnsupportedResolutionList.add(jsonArray.getJSONObject(i).getString("resolution"));
										}
									}
								} else
									myhandler.sendEmptyMessage(201907);
							}else
								myhandler.sendEmptyMessage(201907);
						} catch (Exception e) 
						{
							 myhandler.sendEmptyMessage(201907);
						}
					}
					
					if(msg.what  ==  201853)//获取官方游戏失败
					{
						mOfficialGameList.clear();
					}
					
					if(msg.what  ==  201850)//获取机型数据成功
					{
						try
						{
							JSONObject json = (JSONObject) msg.obj;
							if(json.getInt("code") == 1000)
							{
								JSONArray jsonArray = json.getJSONArray("data");
								if(jsonArray.length() > 0)
								{
									deviceList.clear();
									for (int i = 0; i < jsonArray.length(); i++)
									{
										deviceList.add(new Device(jsonArray.getJSONObject(i).getString("model"), false));
									}
									
									HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.GET_OFFICIAL_GAME_LIST, 201852, 201853);
								} else
									myhandler.sendEmptyMessage(201851);
							}else
								myhandler.sendEmptyMessage(201851);
						} catch (Exception e) 
						{
							 myhandler.sendEmptyMessage(201851);
						}
					}
					
					if(msg.what  ==  201851)//获取机型数据失败
					{
						deviceList.clear();
						deviceList.add(new Device(FirstPageActivity.projectName, false));
					}
					
					if(msg.what  ==  201916)
					{
						if(mSyncdingDialog != null)
				             {
				                    if(mSyncdingDialog.isShowing())
				                           mSyncdingDialog.dismiss();
				                    mSyncdingDialog = null;
				             }
				             
				             ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.support_ps));
				             toast.show();
					}
					
					if(msg.what  ==  201845)//重发同步预设，超过次数则记为失败
					{
						if(reSendNum  <=  2)
						{
							MyLog.i("sync_sync", "----" + "开始计数 reSendNum = " + reSendNum);
							myhandler.sendEmptyMessageDelayed(201845, 2500);	
							reSendNum++;
							sendSyncDataToDevice(syncCurrentLocation);
						}else
						{
							MyLog.i("sync_sync", "----" + "发送" + syncCurrentLocation +  "预设到设备超时失败！");
							
							if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("up"))
							{
								isUp = false;
							} 
							if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("right"))
							{
								isRight = false;
							}
							if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("down"))
							{
								isDown = false;
							}
							if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("left"))
							{
								isLeft = false;
							}
							
							myhandler.sendEmptyMessage( 201844 );
						}
					}
					
					if(msg.what  ==  201844)//当前位置同步结束，切换到下一位置
					{
						if(reSendNum  <=  2 && reSendNum != 0)
						{
							MyLog.i("sync_sync", "----" + "停止计数 reSendNum = " + reSendNum);
							myhandler.removeMessages(201845);
						}
						
						reSendNum = 0;
						
						if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("up") && isRight)
						{
							myhandler.sendEmptyMessage( 201812 );
							syncCurrentLocation = "right";
							myhandler.sendEmptyMessageDelayed(201845, 200);
						} 
						else if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("right") && isDown)
						{
							myhandler.sendEmptyMessage( 201813 );
							syncCurrentLocation = "down";
							myhandler.sendEmptyMessageDelayed(201845, 200);
						}
						else if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("down") && isLeft)
						{
							myhandler.sendEmptyMessage( 201814 );
							syncCurrentLocation = "left";
							myhandler.sendEmptyMessageDelayed(201845, 200);
						}else
						{
							isSyncPresetNow = false;
							if(isUp && isRight && isDown && isLeft)
								syncToastStr = mcontext.getResources().getString( R.string.new_setup_dialog_tip39 );
							else if(!isUp && !isRight && !isDown && !isLeft)
								syncToastStr = mcontext.getResources().getString( R.string.new_setup_dialog_tip38 );
							else
							{
								syncToastStr = mcontext.getResources().getString( R.string.new_setup_dialog_tip40 );
								
								if(isUp)
									syncToastStr += "home+up";
								if(isRight)
								{
									if(isUp)
										syncToastStr += "、" +"home+right";
									else
										syncToastStr += "home+right";
								}
								if(isDown)
								{
									if(isUp || isRight)
										syncToastStr += "、" +"home+down";
									else
										syncToastStr += "home+down";
								}
								if(isLeft)
								{
									if(isUp || isRight || isDown)
										syncToastStr += "、" +"home+left";
									else
										syncToastStr += "home+left";
								}
							}
							
							ToastDialog mToastDialog = new ToastDialog(mcontext, syncToastStr);
							mToastDialog.show();
							
							myhandler.sendEmptyMessage( 201811 );
							myhandler.sendEmptyMessageDelayed(201805, 1000);
						}
					}
					
					if(msg.what  ==  201840)
					{
						downloadOfficialFile((JSONObject) msg.obj, 201841, 201842, 201843, "left");
					}
					
					if(msg.what  ==  201842)
					{
						
						isLeft = true;
						syncCloudFinish(mcontext, isUp, isRight, isDown, isLeft);
					}
					
					if(msg.what  ==  201843)
					{
						isLeft = false;
						syncCloudFinish(mcontext, isUp, isRight, isDown, isLeft);
					}
					
					if(msg.what  ==  201841)
					{
						isLeft = false;
						syncCloudFinish(mcontext, isUp, isRight, isDown, isLeft);
					}
					
					if(msg.what  ==  201836)
					{
						downloadOfficialFile((JSONObject) msg.obj, 201837, 201838, 201839, "down");
					}
					
					if(msg.what  ==  201838)
					{
						isDown = true;
						location = "left";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), 201840, 201841);
					}
					
					if(msg.what  ==  201839)
					{
						isDown = false;
						location = "left";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), 201840, 201841);
					}
					
					if(msg.what  ==  201837)
					{
						isDown = false;
						location = "left";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), 201840, 201841);
					}
					
					if(msg.what  ==  201832)
					{
						downloadOfficialFile((JSONObject) msg.obj, 201833, 201834, 201835, "right");
					}
					
					if(msg.what  ==  201834)
					{
						isRight = true;
						location = "down";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), 201836, 201837);
					}
					
					if(msg.what  ==  201835)
					{
						isRight = false;
						location = "down";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), 201836, 201837);
					}
					
					if(msg.what  ==  201833)
					{
						isRight = false;
						location = "down";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), 201836, 201837);
					}
					
					if(msg.what  ==  201828)
					{
						downloadOfficialFile((JSONObject) msg.obj, 201829, 201830, 201831, "up");
					}
					
					if(msg.what  ==  201830)
					{
						isUp = true;
						
						if(bluetoothdevmanager.mapMaxNum == 1)
						{
							isRight = false;
							isDown = false;
							isLeft = false;
							
							syncCloudFinish(mcontext, isUp, isRight, isDown, isLeft);
						}else
						{
							location = "right";
							HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), 201832, 201833);
						}
					}
					
					if(msg.what  ==  201831)
					{
						isUp = false;
						
						if(bluetoothdevmanager.mapMaxNum == 1)
						{
							isRight = false;
							isDown = false;
							isLeft = false;
						}else
						{
							location = "right";
							HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), 201832, 201833);
						}
					}
					
					if(msg.what  ==  201829)
					{
						isUp = false;
						
						if(bluetoothdevmanager.mapMaxNum == 1)
						{
							isRight = false;
							isDown = false;
							isLeft = false;
						}else
						{
							location = "right";
							HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), 201832, 201833);
						}
					}
					
					if(msg.what  ==  201826)
					{
						if(modelNum == (modelList.size() - 1))//保存到官方的所有机型
						{
							ToastDialog toastDialog = new ToastDialog(mcontext,  mcontext.getResources().getString(R.string.new_setup_dialog_tip33));
							toastDialog.show();
						} else 
						{
							uploadOfficialFilePath = null;
							uploadOfficialFilePath = mcontext.getApplicationContext().getFilesDir().getPath() + "/" + location + ".ini";
							uploadOfficialFileName = location + ".ini";
							
							modelNum +=1;
							model = modelList.get(modelNum);
							profilesave(uploadOfficialFilePath);
							
							uploadOfficialTxtFilePath = null;
							uploadOfficialTxtFilePath = mcontext.getFilesDir() + File.separator + location + "Txt.txt";
							uploadOfficialTxtFileName = location + "Txt.txt";
							
							createLocationTxtFile(uploadOfficialTxtFilePath);
							
							HttpUtil.uploadLogFile(myhandler, 201914, 201915, "http://gamepad-server.example/service/open/upload/upload", uploadOfficialTxtFilePath, uploadOfficialTxtFileName);
						}
					}
					
					if(msg.what  ==  201827)
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip34));
						toastDialog.show();
					}
					
					if(msg.what  ==  201914)//上传官方预设txt
					{
						if(CommonUtils.isStringValid(uploadOfficialTxtFilePath))
                        {
							File uploadfile = new File(uploadOfficialTxtFilePath);
                             if(uploadfile != null)
                            	  uploadfile.delete();
                        }
						
						try
						{
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							downloadOfficialTxtFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "downloadOfficialTxtFileUrl--->" + downloadOfficialTxtFileUrl);
						
							if(CommonUtils.isStringValid(downloadOfficialTxtFileUrl))
								HttpUtil.uploadLogFile(myhandler, 201824, 201825, "http://gamepad-server.example/service/open/upload/upload", uploadOfficialFilePath, uploadOfficialFileName);
							else
								myhandler.sendEmptyMessage(201825);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(201825);
						}
					}
					
					if(msg.what  ==  201915)//上传官方预设txt失败
					{
						myhandler.sendEmptyMessage(201825);
					}
					
					if(msg.what  ==  201824)//上传官方预设ini
					{
						if(CommonUtils.isStringValid(uploadOfficialFilePath))
                         {
							File uploadfile = new File(uploadOfficialFilePath);
                              if(uploadfile != null)
                            	  uploadfile.delete();
                         }
						
						try
						{
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							downloadOfficialFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "downloadOfficialFileUrl--->" + downloadOfficialFileUrl);
							
							if(CommonUtils.isStringValid(downloadOfficialFileUrl))
								HttpUtil.addOfficialPresetPost(myhandler, 201826, 201827, "http://gamepad-server.example/service/open/games/addOfficialPreset", platform, deviceType, model, location, resolution, gameId, downloadOfficialFileUrl, downloadOfficialTxtFileUrl);
							else
								myhandler.sendEmptyMessage(201825);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(201825);
						}
					}
					
					if(msg.what  ==  201825)//上传官方预设失败
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip34));
						toastDialog.show();
					}
					
					if(msg.what  ==  201822)//获取分享码成功
					{
						try
						{
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							if(jsonpresetUrl.getInt("code") == 1000 && jsonpresetUrl.getString("message").equalsIgnoreCase("success") && CommonUtils.isStringValid(jsonpresetUrl.getString("url")))
							{
								MyLog.i("my_tag", "downloadShareFilePath--->" + jsonpresetUrl.getString("url"));
								MyLog.i("my_tag", "downloadShareTxtFilePath--->" + jsonpresetUrl.getString("eurl"));
								
								if(CommonUtils.isStringValid(jsonpresetUrl.getString("eurl")))//txt文件下载
								{
									downloadShareTxtFilePath = null;
									downloadShareTxtFilePath = mcontext.getFilesDir() + File.separator + "sharebledata.txt";
									
									File file=new File(downloadShareTxtFilePath);
									
									if(file.exists())
										file.delete();
								
									HttpUtil.downloadFile(myhandler, 201910, 201911, jsonpresetUrl.getString("eurl"), downloadShareTxtFilePath);
								} else//ini文件下载
								{
									downloadShareFilePath = null;
									downloadShareFilePath = mcontext.getApplicationContext().getFilesDir().getPath() + "/qx.ini";
									
									File file=new File(downloadShareFilePath);
							        
									if(file.exists())
										file.delete();
							    
									HttpUtil.downloadFile(myhandler, 201820, 201821, jsonpresetUrl.getString("url"), downloadShareFilePath);
								}
							} else
								myhandler.sendEmptyMessage(201823);
						}catch(Exception e)
						{
							e.printStackTrace();
							myhandler.sendEmptyMessage(201823);
						}
					}
					
					if(msg.what  ==  201823)//获取分享码失败
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip24));
						toastDialog.show();
					}
					
					if(msg.what  ==  201910)//下载分享设置
					{
						File uploadfile = new File(downloadShareTxtFilePath);
						if(uploadfile.exists())
						{
							byte[] datas = ChangeDataUtil.getBytes(downloadShareTxtFilePath);
							
							if(datas ==  null)
							{
								myhandler.sendEmptyMessage(201821);
							}else
							{
								listprofileByBleData(datas);
							}
						} else
							myhandler.sendEmptyMessage(201821);
					}
					
					if(msg.what  ==  201911)//下载分享设置失败
					{
						myhandler.sendEmptyMessage(201821);
					}
					
					if(msg.what  ==  201820)//下载分享设置
					{
						File uploadfile = new File(downloadShareFilePath);
						if(uploadfile.exists())
						{
							listprofile();
						} else
							myhandler.sendEmptyMessage(201821);
					}
					
					if(msg.what  ==  201821)//下载分享设置失败
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip24));
						toastDialog.show();
					}
					
					if(msg.what  ==  201818)//分享成功
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip16));
						toastDialog.show();
					}
					
					if(msg.what  ==  201819)//分享失败
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip17));
						toastDialog.show();
					}
					
					if(msg.what  ==  201908)//上传txt
					{
						if(CommonUtils.isStringValid(uploadTxtFilePath))
                        {
							File uploadfile = new File(uploadTxtFilePath);
                             if(uploadfile != null)
                            	 uploadfile.delete();
                        }
						
						try
						{	
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							shareTxtFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "shareTxtFileUrl--->" + shareTxtFileUrl);
							
							if(CommonUtils.isStringValid(shareTxtFileUrl))
								HttpUtil.uploadLogFile(myhandler, 201816, 201817, "http://gamepad-server.example/service/open/upload/upload", uploadFilePath, shareIniFileName);
							else
								myhandler.sendEmptyMessage(201817);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(201817);
						}
					}
					
					if(msg.what  ==  201909)//上传txt失败
					{
						myhandler.sendEmptyMessage(201817);
					}
					
					if(msg.what  ==  201816)//上传ini
					{
						if(CommonUtils.isStringValid(uploadFilePath))
                          {
							File uploadfile = new File(uploadFilePath);
                               if(uploadfile != null)
                            	   uploadfile.delete();
                          }
						
						try
						{
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							shareIniFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "shareIniFileUrl--->" + shareIniFileUrl);
							
							if(CommonUtils.isStringValid(shareIniFileUrl) && CommonUtils.isStringValid(shareTxtFileUrl) && CommonUtils.isStringValid(shareCode))
								HttpUtil.HttpURLConnectionPost(myhandler, 201818, 201819, "http://gamepad-server.example/service/open/games/addSharePreset", shareCode, shareIniFileUrl, shareTxtFileUrl);
							else
								myhandler.sendEmptyMessage(201817);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(201817);
						}
					}
					
					if(msg.what  ==  201817)//上传失败
					{
						if(CommonUtils.isStringValid(uploadFilePath))
                        {
							File uploadfile = new File(uploadFilePath);
                             if(uploadfile != null)
                            	 uploadfile.delete();
                        }
						
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip17));
						toastDialog.show();
					}
					
					if(msg.what  ==  201805)
					{
						if(mSyncdingDialog != null && mSyncdingDialog.isShowing())
						mSyncdingDialog.dismiss();
						BlueCmdManager.sendGetMapCmd((byte)0,(byte)0);
					}
					
					if(msg.what  ==  201811)
					{
						BlueCmdManager.setDeviceCurrentMap((byte)0);
					}
					
					if(msg.what  ==  201812)
					{
						BlueCmdManager.setDeviceCurrentMap((byte)1);
					}
					
					if(msg.what  ==  201813)
					{
						BlueCmdManager.setDeviceCurrentMap((byte)2);
					}
					
					if(msg.what  ==  201814)
					{
						BlueCmdManager.setDeviceCurrentMap((byte)3);
					}
					
					
					if (msg.what == 201860) {
						displaysetup();
					}
					
					if(msg.what == 201804)
					{
						MyLog.i("my_tag", "MSG_ON_REFRESH_MAP_SUCCESS");
						initMdatasaver();
						
						tp_iv_menu.setVisibility(View.VISIBLE);
						
						displaysetup();
						
						if (locale.contains("ar")) {
							myhandler.sendEmptyMessageDelayed(201860, 50);
						}

						if (FloatWindowService.myHandle != null) {
							FloatWindowService.myHandle.sendEmptyMessage(0);
						}

						isMapInfosSuccess = true;
					}
					
					if(msg.what == 201859)
					{
						isMapInfosSuccess = false;
						BlueCmdManager.sendGetMapCmd((byte)0,(byte)0);
						
						Thread t=new Thread()
						{
							@Override
							public void run()
							{
								int i = 0;
								while (i < 6 && !isMapInfosSuccess) 
								{
									if(i > 0)
									{
										if( (bluetoothdevmanager.mGpsetupdialog  !=  null && bluetoothdevmanager.mGpsetupdialog.isShowing()) )
											BlueCmdManager.sendGetMapCmd((byte)0, (byte)0);
										else
											i = 8;	//对话框已关闭：结束重试且不提示
										
										MyLog.i("my_tag", "sendGetMapCmd" + i);
									}
									
									i++;
									
									try 
									{
										sleep(3000);
									} catch (InterruptedException e1)
									{
										e1.printStackTrace();
									}
								}

								if (i >= 6 && i != 9) {
									myhandler.sendEmptyMessage(201858);
								}
							}
						};
						t.start();
					}

					if (msg.what == 201858) 
					{
						if (bluetoothdevmanager.mGpsetupdialog != null
								&& bluetoothdevmanager.mGpsetupdialog.isShowing() && !isHasData()) 
						{
							ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(
									R.string.first_page_tip6));
							toast.show();
							tp_iv_menu.setVisibility(View.VISIBLE);
						}
					}
					
					if(msg.what ==201801)
					{
						if(mLoadingDialog != null && mLoadingDialog.isShowing() )
						{
							mLoadingDialog.dismiss();
						}
						saveNum = 0;
						isTest = false;
						MyApplication.setGpDatapro(dataproSave);
						initMdatasaver();
						ToastDialog mToastDialog = new ToastDialog(mcontext,mcontext.getResources().getString(R.string.gp_setup_dialog_tip6));
						mToastDialog.show();
						
						myhandler.removeMessages(201802);
						
						//退出当前页面
						if( bluetoothdevmanager.mGpsetupdialog != null && bluetoothdevmanager.mGpsetupdialog.isShowing() )
						{				
							bluetoothdevmanager.mGpsetupdialog.dismiss();
							bluetoothdevmanager.mGpsetupdialog.cancel();
							bluetoothdevmanager.currentGameName = "";
							bluetoothdevmanager.mGpsetupdialog = null;
							
							if(EditPresetActivity.mUiHandler != null)
								EditPresetActivity.mUiHandler.sendEmptyMessageDelayed(201901, 300);
							if(EditPresetActivity.mUiHandler != null)
						    	EditPresetActivity.mUiHandler.sendEmptyMessage(9005);
						}							 
					}
					
					if(msg.what ==201802)//首次发送保存数据，再次触发则视为保存失败
					{
						saveNum++;
						if(saveNum == 1)
						{
							changeData();
							myhandler.sendEmptyMessageDelayed(201802, 2500);
						} else
						{
							saveNum = 0;
							if(mLoadingDialog != null && mLoadingDialog.isShowing() ) 
							{
								mLoadingDialog.dismiss();
								ToastDialog mToastDialog = new ToastDialog(mcontext,mcontext.getResources().getString(R.string.gp_setup_dialog_tip7));
								mToastDialog.show();
							}
						}
					}
					
					if(msg.what ==20009)
					{
						changeTouchMode(1);
					}
					if(msg.what ==20010)
					{
						changeTouchMode(2);
					}
					if(msg.what==2 && bluetoothdevmanager.devicemode==2)
					{
						dataprocess((byte[]) msg.obj);		//处理数据
					}
					
					int what = msg.what;
					if(msg.what == 4 && addsub==1)
					{
						if(addsubcom==1)
						{
							fillcommpic();
						}
						else
						{
							fillnormalpic();
						}
					}
				
					if(msg.what == 5)
					{
						hideBottomUIMenu();
					}
					
					if(msg.what == 6)
					{
						if(mErrorloggwindow != null && mErrorloggwindow.isShowing())
						mErrorloggwindow.dismiss();
					}
					
					if(msg.what == 201917)
					{
						downloadNum = 0;
						mname.setText(MyApplication.getEditOfficialGamePreset().getGameName());
						showProfileByPreviewAndEdit(previewAndEditPresetDownlocaPath);
					}
					
					if(msg.what == 201918)
					{
						if(downloadNum < 4)
						{
							downloadEditPreset(MyApplication.getEditOfficialGamePreset());
						} else
						{
							ToastDialog toast = new ToastDialog(mcontext,mcontext.getResources().getString(R.string.pulltorefreshgridview3));
							toast.show();
						}
						downloadNum++;
					}
					
					if(msg.what == 201919)	
					{
						deleteKey((View) msg.obj, msg.arg1);
					}
					
					if(msg.what == 201920)
					{
						if( bluetoothdevmanager.isStartAndSelect ) 
						{
							tp_iv_menu.setImageResource( R.drawable.tp_menuadd_cn );		
							bluetoothdevmanager.isEditMode = true;
							MyLog.i("my_tag", "---进入编辑模式---");
							displaysetup();
							if( isFirstKey() )
							{
								if(EditPresetActivity.mUiHandler != null)
							    	EditPresetActivity.mUiHandler.sendEmptyMessage(9003);
							}
							else
							{
								if(EditPresetActivity.mUiHandler != null)
							    	EditPresetActivity.mUiHandler.sendEmptyMessage(9004);
							}
						} else
						{
							tp_iv_menu.setImageResource(R.drawable.tp_menu_pae);
							bluetoothdevmanager.isEditMode = false;
							MyLog.i("my_tag", "---进入select模式---");
							displaysetup();
							
							if(EditPresetActivity.mUiHandler != null)
					    		EditPresetActivity.mUiHandler.sendEmptyMessage(9009);
						}
					}
					
					super.handleMessage(msg);
				}
			};
		}
}
