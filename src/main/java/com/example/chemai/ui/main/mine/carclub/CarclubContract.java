package com.example.chemai.ui.main.mine.carclub;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CarClubItemBean;

import java.util.HashMap;
import java.util.List;

/**
 * Pairs the car club screen's presenter and view: the presenter sends the list and join requests,
 * and the view receives one success callback for each.
 */
public interface CarclubContract {
    
    interface presenter extends BasePresenter<View> {
        
        void getCarClubList(HashMap<String,Object> params);

        void addCarClub(HashMap<String,Object> params);

    }
    
    interface View extends BaseView {
        void getCarClubListSucces(List<CarClubItemBean> carClubItemBeanList);

        void addCarClubSucces();
    }
}
