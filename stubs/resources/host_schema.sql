-- Stand-in for the product's host database tables (not the module's own).
CREATE TABLE IF NOT EXISTS collection_status (deviceId INT NOT NULL, tableName VARCHAR(100) NOT NULL, lastUpdate BIGINT, PRIMARY KEY (deviceId, tableName));
CREATE TABLE IF NOT EXISTS server_settings (name VARCHAR(100) PRIMARY KEY, settingValue VARCHAR(255));
INSERT INTO server_settings SELECT 'ungroupedFTDetails', '0' WHERE NOT EXISTS (SELECT 1 FROM server_settings WHERE name = 'ungroupedFTDetails');
INSERT INTO server_settings SELECT 'stFileAgeCategories', '30,60,90,180' WHERE NOT EXISTS (SELECT 1 FROM server_settings WHERE name = 'stFileAgeCategories');
CREATE TABLE IF NOT EXISTS device_os (deviceId INT NOT NULL, os VARCHAR(100) NOT NULL);
CREATE TABLE IF NOT EXISTS correlate (deviceId INT NOT NULL, type INT NOT NULL, time BIGINT);
