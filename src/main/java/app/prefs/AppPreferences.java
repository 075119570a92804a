package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.tunnel.HexCodec;
import app.util.TokenUtils;

public class AppPreferences {
  public static AppPreferences defaultInstance = AppPreferences.getInstance();
  public static int minDelay = 0;
  public static int noDelay = 0;
  public static int intervalShort = 4200;
  public static int intervalMedium = 7200;
  public static int intervalLong = 21600;
  public static int intervalXLong = 43200;
  public static int intervalDay = 86400;
  private static AppPreferences instance;
  private SharedPreferences preferences;
  private Context context;

  private final StringBuffer buildProtoOptions(String remoteHost, int port) {
    final StringBuffer proto = new StringBuffer();
    if (this.isUseUdpMethod()) {
      proto.append("proto udp\n");
    } else if (this.isUseDirectMethod()) {
      proto.append("proto tcp\n");
      proto.append(this.getOvpnAdd() + "\n");
      proto.append("http-proxy " + this.getRemoteServer() + " " + this.getSquidProxyPort() + "\n");
      proto.append("http-proxy-retry\n");
      proto.append("http-proxy-timeout 5\n");
      proto.append("http-proxy-option CUSTOM-HEADER " + HexCodec.encodeResourceHex("\u76bc\u76bc\u76bc\u76bc") + "\n");
      proto.append("http-proxy-option CUSTOM-HEADER " + HexCodec.encodeResourceHex("\u76bc\u76bc") + this.getDirectHostEncoded() + HexCodec.encodeResourceHex("\u76bc\u76bc") + "\n");
      proto.append("http-proxy-option CUSTOM-HEADER Host " + this.getDirectHostEncoded() + "\n");
      proto.append("http-proxy-option CUSTOM-HEADER X-Online-Host " + this.getDirectHostEncoded() + "\n");
      proto.append("http-proxy-option CUSTOM-HEADER X-Forward-Host " + this.getDirectHostEncoded() + "\n");
      proto.append("http-proxy-option CUSTOM-HEADER Connection Keep-Alive\n");
      proto.append("http-proxy-option CUSTOM-HEADER Proxy-Connection Keep-Alive\n");
    } else if (this.isUseSslTls() || this.isUseHttpTcp()) {
      proto.append("http-proxy 127.0.0.1 1697\n");
      proto.append("proto tcp\n");
    } else {
      proto.append("proto tcp\n");
      proto.append(this.getOvpnAdd() + "\n");
      proto.append("http-proxy " + this.getRemoteServer() + " " + this.getSquidProxyPort() + "\n");
      proto.append("http-proxy-retry\n");
      proto.append("http-proxy-timeout 5\n");
      proto.append("http-proxy-option CUSTOM-HEADER " + HexCodec.encodeResourceHex("\u76bc\u76bc\u76bc\u76bc") + "\n");
      proto.append("http-proxy-option CUSTOM-HEADER " + HexCodec.encodeResourceHex("\u76bc\u76bc") + this.getDirectHostEncoded() + HexCodec.encodeResourceHex("\u76bc\u76bc") + "\n");
      proto.append("http-proxy-option CUSTOM-HEADER Host " + this.getDirectHostEncoded() + "\n");
      proto.append("http-proxy-option CUSTOM-HEADER X-Online-Host " + this.getDirectHostEncoded() + "\n");
      proto.append("http-proxy-option CUSTOM-HEADER X-Forward-Host " + this.getDirectHostEncoded() + "\n");
      proto.append("http-proxy-option CUSTOM-HEADER Connection Keep-Alive\n");
      proto.append("http-proxy-option CUSTOM-HEADER Proxy-Connection Keep-Alive\n");
    }
    return proto;
  }

  private final String resolveRemote(String host) {
    final StringBuffer sb = new StringBuffer();
    if (this.isUseUdpMethod()) {
      sb.append(this.getHostServer() + " " + this.getOvpnUdp());
    } else if (this.isUseSslTls()) {
      sb.append(this.getHostServer() + " " + this.getOvpnSsl());
    } else if ((!this.isUseHttpTcp()) && (!this.isUseDirectMethod())) {
      sb.append(this.getRemoteServer() + " " + this.getOvpnTcp());
    } else {
      sb.append(host + " " + this.getOvpnTcp());
    }
    return sb.toString();
  }

  private static AppPreferences getInstance() {
    if (instance == null) {
      instance = new AppPreferences();
    }
    return instance;
  }

  public boolean isJxGuard() {
    return this.getBoolean("JX_GUARD", false);
  }

  public void setCountdown(String countdown) {
    this.putString("E_COUNTDOWN", countdown);
  }

  public void setJxTweaks(boolean tweaks) {
    this.putBoolean("JXTWEAKS", tweaks);
  }

  public int getPort() {
    return 1697;
  }

  public void setJxCustom(boolean custom) {
    this.putBoolean("JX_CUSTOM", custom);
  }

  public void setUdpMethod(boolean udp) {
    this.putBoolean("use_udp_method", udp);
  }

  public String getXM() {
    return this.getString("X_M", "");
  }

  public void setCpr(String cpr) {
    this.putString("CPR", cpr);
  }

  public void setJxUpT(boolean upT) {
    this.putBoolean("JX_UP_T", upT);
  }

  public String getMainServer() {
    return this.getString("MAIN_SERVER", "");
  }

  public void setCpass(String cpass) {
    this.putString("CPASS", cpass);
  }

  public void setJxWss(boolean wss) {
    this.putBoolean("JX_WSS", wss);
  }

  public String getMainServerName() {
    return this.getString("MAIN_SERVER_NAME", "");
  }

  public void setCpayload(String cpayload) {
    this.putString("CPAYLOAD", cpayload);
  }

  public boolean isJxNative() {
    return this.getBoolean("JX_NATIVE", true);
  }

  public void setCrp(String crp) {
    this.putString("CRP", crp);
  }

  public boolean isJxChange() {
    return this.getBoolean("JX_CHANGE", false);
  }

  public void setCserver(String cserver) {
    this.putString("CSERVER", cserver);
  }

  public boolean isJxNew() {
    return this.getBoolean("JXNEW", false);
  }

  public void setCsni(String csni) {
    this.putString("CSNI", csni);
  }

  public boolean isJxNotif() {
    return this.getBoolean("JXNOTIF", false);
  }

  public void setCuser(String cuser) {
    this.putString("CUSER", cuser);
  }

  public String getOvpnAdd() {
    return this.getString("OVPN_ADD", "");
  }

  public void setDefHost(String defHost) {
    this.putString("DEF_HOST", defHost);
  }

  public final String buildRemote(String host, int port) {
    return this.buildConfig(this.resolveRemote(host), port);
  }

  public void setDirectHost(String directHost) {
    this.putString("DIRECT_HOST", directHost);
  }

  public String getOvpnCustom() {
    return this.getString("OVPN_CUSTOM", "");
  }

  public void setUseDirectMethod(boolean direct) {
    this.putBoolean("use_direct_method", direct);
  }

  public String getOvpnTcp() {
    return this.getString("OVPN_TCP", "");
  }

  public void setJxEarn(boolean earn) {
    this.putBoolean("JXEARN", earn);
  }

  public String getOvpnUdp() {
    return this.getString("OVPN_UDP", "");
  }

  public void setEFx(String eFx) {
    this.putString("E_FX", eFx);
  }

  public String getOvpnSsl() {
    return this.getString("OVPN_SSL", "");
  }

  public void setHostServer(String hostServer) {
    this.putString("HOST_SERVER", hostServer);
  }

  public String getPayload() {
    return this.getString("PAYLOAD", "");
  }

  public void setUseHttpTcp(boolean tcp) {
    this.putBoolean("use_http_tcp", tcp);
  }

  public String getSquid() {
    return this.getString("SQUID", "");
  }

  public void setInformation(String info) {
    this.putString("INFORMATION", info);
  }

  public void setPayloadLogs(String payloadLogs) {
    this.putString("PAYLOAD_LOGS", payloadLogs);
  }

  public int getBufferSize() {
    return 32768;
  }

  public void setJxInter(boolean inter) {
    this.putBoolean("JX_INTER", inter);
  }

  public boolean isReconnectMode() {
    return this.getBoolean("reconnect_mode", false);
  }

  public void setJxRload(boolean rload) {
    this.putBoolean("JX_RLOAD", rload);
  }

  public void setXLogs(String xLogs) {
    this.putString("X_LOGS", xLogs);
  }

  public String getRemoteServer() {
    return this.getString("REMOTE_SERVER", "");
  }

  public void setXM(String xM) {
    this.putString("X_M", xM);
  }

  public boolean isJxRover() {
    return this.getBoolean("JX_ROVER", true);
  }

  public void setMainServer(String mainServer) {
    this.putString("MAIN_SERVER", mainServer);
  }

  public String getRuntime() {
    return this.getString("JXRUNTIME", "00h:00m:00s");
  }

  public void setMainServerName(String mainServerName) {
    this.putString("MAIN_SERVER_NAME", mainServerName);
  }

  public boolean isJxSi() {
    return this.getBoolean("JX_SI", false);
  }

  public void setJxNative(boolean jxNative) {
    this.putBoolean("JX_NATIVE", jxNative);
  }

  public boolean isJxStc() {
    return this.getBoolean("JX_STC", false);
  }

  public void setJxChange(boolean jxChange) {
    this.putBoolean("JX_CHANGE", jxChange);
  }

  public boolean isJxF() {
    return this.getBoolean("JX_F", false);
  }

  public int getBufferSizeSmall() {
    return 16384;
  }

  public void setJxNew(boolean jxNew) {
    this.putBoolean("JXNEW", jxNew);
  }

  public String getAdmin() {
    return this.getString("ADMIN", "");
  }

  public String getSniHost() {
    return this.getString("SNI_HOST", "");
  }

  public void setJxNotif(boolean jxNotif) {
    this.putBoolean("JXNOTIF", jxNotif);
  }

  public boolean isJxAuto() {
    return this.getBoolean("JX_AUTO", false);
  }

  public String getSniHostName() {
    return this.getSniHost().split(":")[0];
  }

  public void setOvpnAdd(String ovpnAdd) {
    this.putString("OVPN_ADD", ovpnAdd);
  }

  public boolean getBoolean(String key, boolean defValue) {
    return this.preferences.getBoolean(key, defValue);
  }

  public String getSquidProxyHost() {
    return this.getSquidProxy().split(":")[0];
  }

  public final String buildConfig(String remote, int port) {
    final StringBuffer remoteLine = new StringBuffer().append("remote " + remote + " \n");
    final StringBuffer options = new StringBuffer().append(this.buildProtoOptions(remote.split(" ")[0], port)).append(TokenUtils.getConfigOptions()).append(this.buildCertBlock());
    return "" + remoteLine + options;
  }

  public final StringBuffer buildCertBlock() {
    return new StringBuffer().append(HexCodec.decodeUnicodeHex(defaultInstance.getString("CertData", "")));
  }

  public int getSquidProxyPort() {
    return Integer.valueOf(this.getSquidProxy().split(":")[1]);
  }

  public void setOvpnCustom(String ovpnCustom) {
    this.putString("OVPN_CUSTOM", ovpnCustom);
  }

  public final String buildRemoteFromServer() {
    // The squid proxy may be unset in the modes that do not use it.
    return this.buildRemote(this.getRemoteServer(), this.getSquidProxy().contains(":") ? this.getSquidProxyPort() : 0);
  }

  public String getSquidProxy() {
    return this.getString("SQUID_PROXY", "");
  }

  public void setOvpnTcp(String ovpnTcp) {
    this.putString("OVPN_TCP", ovpnTcp);
  }

  public String getCountdown() {
    return this.getString("E_COUNTDOWN", this.getTimerDefault());
  }

  public boolean isUseSslTls() {
    return this.getBoolean("use_ssl_tls", false);
  }

  public void setOvpnUdp(String ovpnUdp) {
    this.putString("OVPN_UDP", ovpnUdp);
  }

  public boolean isJxCustom() {
    return this.getBoolean("JX_CUSTOM", false);
  }

  public boolean isJxStats() {
    return this.getBoolean("JX_STATS", false);
  }

  public void setOvpnSsl(String ovpnSsl) {
    this.putString("OVPN_SSL", ovpnSsl);
  }

  public String getCpr() {
    return this.getString("CPR", "");
  }

  public boolean isJxStopVpn() {
    return this.getBoolean("JX_STOPVPN", false);
  }

  public void setPayload(String payload) {
    this.putString("PAYLOAD", payload);
  }

  public String getCpass() {
    return this.getString("CPASS", "");
  }

  public String getString(String key, String defValue) {
    return this.preferences.getString(key, defValue);
  }

  public void setSquid(String squid) {
    this.putString("SQUID", squid);
  }

  public String getCpayload() {
    return this.getString("CPAYLOAD", "");
  }

  public String getJxTime() {
    return this.getString("JXTIME", "0");
  }

  public void setReconnectMode(boolean reconnect) {
    this.putBoolean("reconnect_mode", reconnect);
  }

  public String getCrp() {
    return this.getString("CRP", "");
  }

  public int getJxTimeRemInt() {
    return Integer.valueOf(this.getJxTimeRem());
  }

  public void setRemoteServer(String remoteServer) {
    this.putString("REMOTE_SERVER", remoteServer);
  }

  public String getCserver() {
    return this.getString("CSERVER", "");
  }

  public String getJxTimeRem() {
    return this.getString("JXTIMEREM", "0");
  }

  public void setJxRover(boolean rover) {
    this.putBoolean("JX_ROVER", rover);
  }

  public String getCsni() {
    return this.getString("CSNI", "");
  }

  public String getTimerDefault() {
    return this.getString("E_TIMER", "45");
  }

  public void setJxRuntime(String runtime) {
    this.putString("JXRUNTIME", runtime);
  }

  public String getCuser() {
    return this.getString("CUSER", "");
  }

  public int getTimerMillis() {
    return Integer.valueOf(this.getTimerDefault() + "000");
  }

  public void setJxSi(boolean si) {
    this.putBoolean("JX_SI", si);
  }

  public String getDevMsg() {
    return this.getString("DEVMSG", "");
  }

  public boolean isJxTweaks() {
    return this.getBoolean("JXTWEAKS", false);
  }

  public void setJxStc(boolean stc) {
    this.putBoolean("JX_STC", stc);
  }

  public String getDirectHostEncoded() {
    return HexCodec.decodeResourceHex(this.getString("DIRECT_HOST", ""));
  }

  public boolean isUseUdpMethod() {
    return this.getBoolean("use_udp_method", false);
  }

  public void setSniHost(String sniHost) {
    this.putString("SNI_HOST", sniHost);
  }

  public boolean isUseDirectMethod() {
    return this.getBoolean("use_direct_method", false);
  }

  public boolean isJxUpT() {
    return this.getBoolean("JX_UP_T", false);
  }

  public void setSniLogs(String sniLogs) {
    this.putString("SNI_LOGS", sniLogs);
  }

  public boolean isJxEarn() {
    return this.getBoolean("JXEARN", false);
  }

  public boolean isJxVirus() {
    return this.getBoolean("JX_VIRUS", false);
  }

  public void setSquidProxy(String squidProxy) {
    this.putString("SQUID_PROXY", squidProxy);
  }

  public String getEFx() {
    return this.getString("E_FX", "1024");
  }

  public boolean isJxWss() {
    return this.getBoolean("JX_WSS", false);
  }

  public void setUseSslTls(boolean ssl) {
    this.putBoolean("use_ssl_tls", ssl);
  }

  public int getEFxInt() {
    return Integer.valueOf(this.getEFx());
  }

  public void init(Context context) {
    this.context = context;
    this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
  }

  public void setJxSt(boolean st) {
    this.putBoolean("JX_ST", st);
  }

  public String getHostServer() {
    return this.getString("HOST_SERVER", "");
  }

  public void setJxF(boolean jxF) {
    this.putBoolean("JX_F", jxF);
  }

  public void setJxStats(boolean jxStats) {
    this.putBoolean("JX_STATS", jxStats);
  }

  public boolean isUseHttpTcp() {
    return this.getBoolean("use_http_tcp", false);
  }

  public void setAdmin(String admin) {
    this.putString("ADMIN", admin);
  }

  public void putString(String key, String value) {
    this.preferences.edit().putString(key, value).apply();
  }

  public void setJxAuto(boolean auto) {
    this.putBoolean("JX_AUTO", auto);
  }

  public void setJxTime(String time) {
    this.putString("JXTIME", time);
  }

  public boolean isJxInter() {
    return this.getBoolean("JX_INTER", true);
  }

  public void putBoolean(String key, boolean value) {
    this.preferences.edit().putBoolean(key, value).apply();
  }

  public void setJxTimeRem(String time) {
    this.putString("JXTIMEREM", time);
  }

  public boolean isJxRload() {
    return this.getBoolean("JX_RLOAD", true);
  }

  public void setJxConState(boolean jxConState) {
    this.putBoolean("JX_CON_STATE", jxConState);
  }

  public void setTimer(String timer) {
    this.putString("E_TIMER", timer);
  }
}
