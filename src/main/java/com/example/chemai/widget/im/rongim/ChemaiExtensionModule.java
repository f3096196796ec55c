/*
 * Customizes the RongIM chat input panel. onInit creates the sight, person-card and exchange-phone
 * plugin instances and registers the sight message type with its display provider before the base
 * initialization runs. getPluginModules then edits the base module's plugin list for each
 * conversation type, and a CombineLocationPlugin found in a private chat is swapped for a
 * DefaultLocationPlugin. onInit has to run before getPluginModules, because the lists are filled
 * with the fields it sets. All other overrides just hand off to DefaultExtensionModule.
 */
package com.example.chemai.widget.im.rongim;

import android.content.Context;

import com.example.chemai.widget.im.rongim.plaugin.ExchangePhonePluginModule;
import com.example.chemai.widget.im.rongim.plaugin.PersonCardPluginModule;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.common.rlog.RLog;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.sight.SightPlugin;

import java.util.Iterator;
import java.util.List;

/**
 * Adjusts RongIM input plugins: removes voice, video and file, and adds the sight plugin and the
 * person card plugin (and, in private chats, the exchange-phone plugin).
 */
public class ChemaiExtensionModule extends DefaultExtensionModule {
    private final String TAG = "ChemaiExtensionModule";

    public ChemaiExtensionModule(Context context) {
        super(context);
    }


    /**
     * Set once in onInit; the same three instances are put into every plugin list this module
     * returns.
     */
    private IPluginModule sightPlugin;
    private ExchangePhonePluginModule exchangePhonePluginModule;
    private PersonCardPluginModule personCardPluginModule;

    @Override
    public void onInit(String appKey) {
        RLog.i(TAG, "onInit......");
        sightPlugin = new SightPlugin();
        personCardPluginModule = new PersonCardPluginModule();
        exchangePhonePluginModule = new ExchangePhonePluginModule();
        // Registers SightMessage and its item provider so short-video messages can be decoded and
        // shown in the conversation view.
        RongIM.registerMessageType(SightMessage.class);
        RongIM.registerMessageTemplate(new SightMessageItemProvider());
        super.onInit(appKey);
    }

    /**
     * These lifecycle overrides add nothing to DefaultExtensionModule's behavior.
     */
    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }

    @Override
    public void onConnect(String token) {
        super.onConnect(token);
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
    }

    @Override
    public void onReceivedMessage(Message message) {
        super.onReceivedMessage(message);
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Private chats get the location swap and the exchange-phone plugin; every other
        // conversation type takes the shorter branch below.
        if (conversationType == Conversation.ConversationType.PRIVATE) {

            //先移除DefaultExtensionModule里的默认语音、视频、文件，详情查看DefaultExtensionModule
            List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
            // A null list from the base module is returned as is, with no plugins added.
            if (pluginModules != null) {
                boolean isLocationModel = false;
                // Entries are removed through the Iterator, because removing from the list during
                // a for-each loop throws ConcurrentModificationException.
                Iterator<IPluginModule> it = pluginModules.iterator();

                while (it.hasNext()) {

                    IPluginModule module = it.next();
                    if (module instanceof AudioPlugin) {
                        it.remove();
                    } else if (module instanceof VideoPlugin) {
                        it.remove();
                    } else if (module instanceof FilePlugin) {
                        it.remove();
                    } else if (module instanceof CombineLocationPlugin) {
                        isLocationModel = true;
                        it.remove();

                    }

                }

                // Inserts the sight plugin at index 1, so at least one plugin must survive the
                // filtering, or add throws IndexOutOfBoundsException. With [A, Audio, B,
                // CombineLocation], the result is [A, Sight, B, DefaultLocation, ExchangePhone,
                // PersonCard].
                pluginModules.add(1, this.sightPlugin);

                if (isLocationModel) {
                    pluginModules.add(new DefaultLocationPlugin());
                }
                pluginModules.add(exchangePhonePluginModule);
                pluginModules.add(personCardPluginModule);

            }

            return pluginModules;
        }
        // Same removal as above, without the location swap; the sight plugin goes to index 1 and
        // the person-card plugin to the end.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        if (pluginModules != null) {
            Iterator<IPluginModule> it = pluginModules.iterator();
            while (it.hasNext()) {

                IPluginModule module = it.next();
                if (module instanceof AudioPlugin) {
                    it.remove();
                } else if (module instanceof VideoPlugin) {
                    it.remove();
                } else if (module instanceof FilePlugin) {
                    it.remove();
                }

            }
            pluginModules.add(1, this.sightPlugin);
            pluginModules.add(personCardPluginModule);
        }
        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
