package pro.dorlevia.pod.euvic.core.config
