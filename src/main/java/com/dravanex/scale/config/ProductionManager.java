package com.dravanex.scale.config;

/**
 * Factory settings waiting to be written to the scale that connects next.
 */
public final class ProductionManager {

    private static final ProductionManager INSTANCE = new ProductionManager();
    private volatile ProductionConfig productionConfig;
    private volatile VaProductionConfig vaProductionConfig;

    public static ProductionManager getInstance() {
        return INSTANCE;
    }

    public ProductionConfig getProductionConfig() { return productionConfig; }
    public void setProductionConfig(ProductionConfig productionConfig) { this.productionConfig = productionConfig; }
    public VaProductionConfig getVaProductionConfig() { return vaProductionConfig; }
    public void setVaProductionConfig(VaProductionConfig vaProductionConfig) { this.vaProductionConfig = vaProductionConfig; }
}
