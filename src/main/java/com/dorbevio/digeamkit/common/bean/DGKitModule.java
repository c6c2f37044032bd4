/*
 * Five SDK modules, each carrying a fixed position number from 0 to 4 in declaration order.
 */
package com.dorbevio.digeamkit.common.bean;

public enum DGKitModule {
    DalteNo(0),
    Notice(1),
    Account(2),
    CustomerService(3),
    Member(4);

    private int position;

    DGKitModule(int position){
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
