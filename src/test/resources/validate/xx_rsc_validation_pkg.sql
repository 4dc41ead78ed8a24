-- Validation package for the H2 stand-in of the EBS database (the Oracle package body is not needed there).
CREATE SCHEMA IF NOT EXISTS XX_RSC_VALIDATION_PKG;
CREATE ALIAS IF NOT EXISTS XX_RSC_VALIDATION_PKG.VALIDATE_SEGMENTS FOR "ebs.EbsStandInFunctions.validateSegments";
