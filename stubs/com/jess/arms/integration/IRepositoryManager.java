// Stand-in for MVPArms (com.jess.arms) IRepositoryManager: hands out the Retrofit services the Models call.
package com.jess.arms.integration;

public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);
}
