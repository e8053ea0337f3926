/*
 * Groups event classes; the nested event carries one menu index, set when it is built.
 */
package com.huawei.it.xinsheng.app.circle.event;

/**
 * desc  : 事件类
 */
public class Event
{

    //直接点击进入到哪个菜单
    public static class clickToHallEvent
    {
        /**
         * There is no setter, so the index cannot change after construction.
         */
        private int index;

        public clickToHallEvent(int index)
        {
            this.index = index;
        }

        public int getIndex()
        {
            return index;
        }
    }


}
