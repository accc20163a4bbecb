/*
 * Opens a tool when a chip is clicked. kind picks one of seven fixed label lists and one ToolMenu
 * method, index picks the label, and that label is passed along with the view's context. The chip
 * adapters show labels from the same lists for kinds 0, 1 and 2, so the shown and opened labels
 * match only while both copies keep the same order.
 */
package app.ui;

import android.view.View;

import app.toolmenu.ToolMenu;

public final class ToolItemClickListener implements View.OnClickListener {
    public final int kind;
    public final int index;

    /**
     * Every branch stores i unchanged, so index equals i for all kinds.
     */
    public ToolItemClickListener(int i, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                index = i;
                break;
            case 1:
                index = i;
                break;
            case 2:
                index = i;
                break;
            case 3:
                index = i;
                break;
            case 4:
                index = i;
                break;
            case 5:
                index = i;
                break;
            case 6:
                index = i;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        // Case 0 sits after default, but Java still matches it by value. Kind 6, or any value
        // outside 0 to 5, reaches the 18-label default list and openCalculatorTool.
        switch (kind) {
            case 1:
                // Each list is split again on every click. An index past the chosen list's end
                // throws ArrayIndexOutOfBoundsException; the sizes are 12 for kind 1, 22 for kind
                // 2, 11 for kind 3, 12 for kind 4, 8 for kind 5 and 30 for kind 0.
                String[] tip = "振动器,屏幕坏点检测,查看设备信息,高级重启,DPI修改,电量伪装,隐藏状态栏导航栏,WIFI密码查看,应用管理Apk提取,系统界面调节工具,桌面视频壁纸,系统字体大小调节".split(",");
                ToolMenu.openSystemOption(view.getContext(), tip[index]);
                break;
            case 2:
                String[] object = "二维码生成,图片水印,图片取色,九宫格切图,纯色图制作,隐藏图制作,图片文字化,图片像素化,图片转黑白,LowPoly图片生成,图片转素描图,GIF图片分解,以图搜图,视频转GIF,头像制作,图片清晰度提升,黑白图上色,图片压缩,毛玻璃图片生成,壁纸大全,王者荣耀图集,头像大全".split(",");
                ToolMenu.openImageTool(view.getContext(), object[index]);
                break;
            case 3:
                String[] search = "字典查询,阿里图标库搜索,IP查询地理位置,手机号归属地查询,小鸡词典-网络流行词,王者荣耀最低战力地区查询,成语词典,音乐搜索器,缩写查询,表情包搜索,百度收录量查询".split(",");
                ToolMenu.openLookupTool(view.getContext(), search[index]);
                break;
            case 4:
                String[] download = "提取手机壁纸,全名K歌音乐解析,网易云音乐解析,图片取直链,视频提取音频,B站封面提取,快手图集下载,网页图片提取,蓝奏云直链提取,短视频解析,抖音快手去水印,全网影视解析".split(",");
                ToolMenu.openDownloadTool(view.getContext(), download[index]);
                break;
            case 5:
                String[] text = "摩斯电码,Base64加解密,RC4加解密,数字转上下标,特殊文本生成,迷你英文生成,UTF-8转码,拆偏旁".split(",");
                ToolMenu.openTextTool(view.getContext(), text[index]);
                break;
            default:
                String[] sg = "亲戚称呼计算,进制转换,日期计算器,随机数生成,做决定/转盘,金属探测器,随机一文,QQ临时会话,搜索隐藏QQ,QQ单项好友管理,舔狗日记,随机笑话,支付宝到账音效,2048,黑白棋,切积木,魔方,色彩敏感度测试".split(",");
                ToolMenu.openCalculatorTool(view.getContext(), sg[index]);
                break;
            case 0:
                String[] option = "刻度尺,指南针,催眠怀表,科学计算器,天气查询,万年历,Ip查询,表情包大全,3D魔方,模拟钢琴,水平仪,量角器,Google翻译,简易画板,LED手机字幕,时间屏幕,脚本管理器,垃圾分类查询,恋爱话术,QQ变音,IPTV电视直播,直播中国,VIP影视解析,影视搜索,短网址生成,每日60秒早报,历史上的今天,测网速,倒数日,影视直播大全".split(",");
                ToolMenu.openUtilityTool(view.getContext(), option[index]);
                break;
        }
    }
}
