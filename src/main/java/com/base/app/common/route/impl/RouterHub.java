/*
 * Route path constants, each built by joining a module prefix with a page or service name.
 */
package com.base.app.common.route.impl;

public interface RouterHub {
    /**
     * 公共模块Router
     */
    String APP = "/app";
    String APP_SPLASHACTIVITY = APP + "/SplashActivity";
    String APP_MAINACTIVITY = APP + "/MainActivity";

    /**
     * 服务Router
     */
    String SERVICE = "/service";

    //NewRetail
    String NEW_RETAIL = "/new_retail";
    /**
     * Resolves to "/new_retail/service/NewRetailService"; the other service paths follow the same
     * prefix + SERVICE + name pattern.
     */
    String SERVICE_NEW_RETAILS_ERVICE = NEW_RETAIL + SERVICE + "/NewRetailService";

    String SERVICE_NEW_LOGINACTIVITY = NEW_RETAIL + "/LoginActivity";
    String SERVICE_NEW_HOMEACTIVITY = NEW_RETAIL + "/HomeActivity";

    //CarNet
    String CAR_NET = "/car_net";
    String SERVICE_CARNET_SERVICE = CAR_NET + SERVICE + "/CarNetService";

    //DDPai
    String DD_PAI = "/dd_pai";
    String SERVICE_DDPAI_SERVICE = DD_PAI + SERVICE + "/DDPaiService";

    //TEST
    String TEST_HOMEACTIVITY = "/TEST" + "/TestActivity";
    String TEST_FRAGMENT = "/TEST" + "/TestFragment";
}
